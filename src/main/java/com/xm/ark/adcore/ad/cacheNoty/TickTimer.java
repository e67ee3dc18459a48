/*
 * Counts real time toward a fixed total on the thread whose Looper the Handler bound to at
 * construction, calling onTick about once per interval and onFinish when the total is reached.
 * start() marks a start time and posts an immediate message. Each handled message adds the time
 * since the last mark to elapsedTime and schedules the next one. pause() drops the pending message
 * and keeps the time so far, so start() resumes from there. Public methods and the handler share
 * the instance lock.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 支持倒计时的定时器，以固定间隔反复回调计时进度，可中途暂停。
 */
public abstract class TickTimer {

    /**
     * 计时总时长，毫秒
     */
    private final long totalDuration;

    /**
     * tick间隔时长
     */
    private final long tickInterval;

    /**
     * 累计已经计时的时长，毫秒
     */
    private long elapsedTime = 0;

    /**
     * 取消标记，在reset()和start()方法中会重置为false
     */
    private boolean cancelled = false;

    /**
     * 上次记录计时的时刻
     */
    private long lastStartTime;

    public TickTimer(long totalDuration, long tickInterval) {
        this.totalDuration = totalDuration;
        this.tickInterval = tickInterval;
    }

    /**
     * 移除待处理的tick，计时中则累加已计时时长，并回调onTick
     */
    public synchronized TickTimer pause() {
        // A queued tick message is the only sign that the timer is running, so elapsed time is
        // added only in that case.
        boolean running = tickHandler.hasMessages(1);
        tickHandler.removeMessages(1);
        long now = lastStartTime;
        lastStartTime = SystemClock.elapsedRealtime();
        if (running) {
            elapsedTime += lastStartTime - now;
        }
        onTick(elapsedTime);
        return this;
    }

    /**
     * 清空累计计时时长，并将取消标记重置为false
     */
    public synchronized void reset() {
        cancelled = false;
        elapsedTime = 0;
    }

    public synchronized TickTimer start() {
        cancelled = false;
        // If the accumulated time already meets the total, onFinish runs synchronously and no
        // message is sent.
        if (totalDuration <= elapsedTime) {
            onFinish(elapsedTime);
        } else {
            lastStartTime = SystemClock.elapsedRealtime();
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }
        return this;
    }

    public abstract void onTick(long totalElapsedTime);

    public abstract void onFinish(long totalElapsedTime);

    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickTimer.this) {
                //检查到取消标记返回
                if (cancelled) {
                    return;
                }
                long lastElapsedTime = lastStartTime;
                lastStartTime = SystemClock.elapsedRealtime();
                elapsedTime += lastStartTime - lastElapsedTime;
                if (totalDuration <= elapsedTime) {
                    onFinish(elapsedTime);
                } else {
                    onTick(elapsedTime);
                    long nextDelay = totalDuration - elapsedTime; //距离完成剩余的时间
                    // Example: total 10000, interval 1000, elapsed 2300: the remaining 7700
                    // exceeds the interval, so the delay is about 1000 minus 300, and the next
                    // tick lands near elapsed 3000. Time spent in onTick is also taken off.
                    if (nextDelay > tickInterval) { //剩余时间大于定时器间隔时，按间隔对齐计算下次延迟
                        // 计算为了下一个间隔时间，距离上一个间隔时间已经逝去的时间。
                        nextDelay = (lastStartTime + tickInterval - SystemClock.elapsedRealtime()) - (elapsedTime % tickInterval);
                    }
                    // If onTick ran past the next interval, whole intervals are added until the
                    // delay is non-negative, so missed ticks are skipped rather than fired late.
                    while (nextDelay < 0) {
                        nextDelay += tickInterval;
                    }
                    sendMessageDelayed(obtainMessage(1), nextDelay);
                }
            }
        }
    };
}
