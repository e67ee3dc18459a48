/*
 * Runs a task repeatedly on a Handler bound to the constructing thread's Looper. The first run
 * comes after startDelay, and later runs follow every intervalMs until cancel or execute removes
 * the pending tick. Shared preferences record whether the delayed first run has ever happened, so
 * later instances skip startDelay and wait a full interval instead. schedule must supply the task
 * before any tick fires.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 定时器
 */
class TaskScheduler {

    private Handler handler;
    private Runnable task;
    private long startDelay;
    private long intervalMs;
    private boolean completed;
    private boolean running;
    private SharePrefenceUtils prefs;

    public TaskScheduler() {
        handler = new TickHandler();
        prefs = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        completed = prefs.getBoolean(StringDecoder.decode(""), false);
        // While running is true, start may post a message. start clears the flag and cancel sets
        // it again, so repeated start calls post only once.
        running = true;
    }

    private void markCompleted() {
        completed = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    void start() {
        if (running) {
            if (!completed) {
                // Message 1 schedules the first delayed tick, while message 2 goes straight to
                // interval ticks.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        running = false;
    }

    void execute() {
        // Pending ticks are dropped first, so this immediate run is not followed by the scheduled
        // one. Nothing is reposted, so the cycle stops until start is called again.
        cancel();
        task.run();
        if (!completed) {
            markCompleted();
        }
    }

    void cancel() {
        handler.removeMessages(3);
        running = true;
    }

    void schedule(Runnable task, long startDelay, long intervalMs) {
        this.task = task;
        this.startDelay = startDelay;
        this.intervalMs = intervalMs;
        start();
    }

    private class TickHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    task.run();
                    // Only the first tick carries startDelay in arg1, and reposted ticks carry 0.
                    // For example, with startDelay 5000 and intervalMs 60000, the run at 5 s marks
                    // completion and the task then repeats every 60 s.
                    if (msg.arg1 == startDelay) {
                        markCompleted();
                    }
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;
                case 2:
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;
                case 1:
                    Message scheduledMsg = Message.obtain();
                    scheduledMsg.what = 3;
                    scheduledMsg.arg1 = (int) startDelay;
                    sendMessageDelayed(scheduledMsg, startDelay);
                    break;
                case 0:
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, intervalMs);
                    break;
                default:
                    break;
            }
        }
    }
}
