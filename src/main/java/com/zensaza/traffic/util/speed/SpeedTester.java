package com.zensaza.traffic.util.speed;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Measures the device's download and upload speed from its traffic counters: every interval it reports the
 * bytes per second received and sent since the last report (-1 where the device has no counters), and after
 * the given count of reports it finishes with the averages and hands on the peak download speed in Mbps
 * (null when nothing could be measured).
 */
public class SpeedTester {

    public interface SpeedListener {
        void onProgress(long speed, long tempSpeed);

        void onFinish(long speed, long tempSpeed);

        void onStart();
    }

    public interface SpeedValueListener {
        void onSpeedValue(String speed);
    }

    private final SpeedListener speedListener;
    private final SpeedValueListener speedValueListener;
    private final int maxCount;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;
    private long lastRx;
    private long lastTx;
    private long rxSum;
    private long txSum;
    private long peak = -1;

    private SpeedTester(Builder builder) {
        speedListener = builder.speedListener;
        speedValueListener = builder.speedValueListener;
        maxCount = builder.maxCount;
        interval = builder.interval;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            long down = speedOf(lastRx, rx);
            long up = speedOf(lastTx, tx);
            lastRx = rx;
            lastTx = tx;
            count++;
            if (down >= 0) {
                rxSum += down;
                peak = Math.max(peak, down);
            }
            if (up >= 0) {
                txSum += up;
            }
            if (speedListener != null) {
                speedListener.onProgress(down, up);
            }
            if (count >= maxCount) {
                finish(down < 0 ? -1 : rxSum / count, up < 0 ? -1 : txSum / count);
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    private long speedOf(long before, long now) {
        if (before == TrafficStats.UNSUPPORTED || now == TrafficStats.UNSUPPORTED) {
            return -1;
        }
        return Math.max(0, now - before) * 1000 / interval;
    }

    private void finish(long down, long up) {
        // the speed value first: the finish listener reads what it sets
        if (speedValueListener != null) {
            speedValueListener.onSpeedValue(peak < 0 ? null : String.valueOf(peak * 8d / 1024 / 1024));
        }
        if (speedListener != null) {
            speedListener.onFinish(down, up);
        }
    }

    public void start() {
        stop();
        count = 0;
        rxSum = 0;
        txSum = 0;
        peak = -1;
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        if (speedListener != null) {
            speedListener.onStart();
        }
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public static class Builder {
        private SpeedListener speedListener;
        private SpeedValueListener speedValueListener;
        private int maxCount = 10;
        private long interval = 1000;

        public Builder setSpeedListener(SpeedListener listener) {
            speedListener = listener;
            return this;
        }

        public Builder setSpeedValueListener(SpeedValueListener listener) {
            speedValueListener = listener;
            return this;
        }

        /** How many reports the test makes. */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = Math.max(1, maxCount);
            return this;
        }

        /** Milliseconds between reports. */
        public Builder setInterval(long interval) {
            this.interval = Math.max(1, interval);
            return this;
        }

        public SpeedTester build() {
            return new SpeedTester(this);
        }
    }
}
