/*
 * Repeats a TickTimer countdown a set number of times, or forever when the count is
 * Integer.MAX_VALUE. Each finish either restarts the timer and passes the runs left to onRepeat,
 * or calls onRepeat(0) and stops. The started flag keeps start() from queuing a second tick loop
 * while one runs, and pause() clears it so a later start() resumes.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 支持设定一定时间重复若干次数直到结束的TickTimer
 */
public abstract class LimitedTickTimer extends TickTimer {

    public LimitedTickTimer(long totalDuration, long tickDuration) {
        this(totalDuration, tickDuration, Integer.MAX_VALUE);
    }

    public LimitedTickTimer(long totalDuration, long tickDuration, int repeatCount) {
        super(totalDuration, tickDuration);
        remainingCount = repeatCount;
    }

    /**
     * 剩余要重复的次数，Integer.MAX_VALUE表示无限重复
     */
    private int remainingCount;

    private boolean started = false;

    /**
     * 重置并重新开始计时
     */
    private void restartTimer() {
        // Elapsed time must be cleared first, or start() would find the total already reached and
        // call onFinish again at once.
        reset();
        start();
    }

    @Override
    public final synchronized TickTimer pause() {
        started = false;
        return super.pause();
    }

    @Override
    public final synchronized void reset() {
        super.reset();
        started = false;
    }

    @Override
    public final synchronized TickTimer start() {
        if (started) {
            return this;
        }

        started = true;
        super.start();
        return this;
    }

    /**
     * 计时结束时按剩余次数决定是否重新开始
     */
    @Override
    public final void onFinish(long totalElapsedTime) {
        if (remainingCount == Integer.MAX_VALUE) {
            restartTimer();
            onRepeat(Integer.MAX_VALUE);
        } else {
            // With repeatCount 3 the finishes report 2, 1, then 0 and stop, so the countdown runs
            // three times; a count of 0 or less also runs once.
            --remainingCount;
            if (remainingCount > 0) {
                restartTimer();
                onRepeat(remainingCount);
            } else {
                onRepeat(0);
                markStopped();
            }
        }
    }

    protected void markStopped() {
        started = false;
    }

    abstract protected void onRepeat(int remainingCount);

    public void halt() {
        pause();
    }
}
