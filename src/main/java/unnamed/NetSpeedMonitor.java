/*
 * Wraps a SpeedTester that is configured through the nested Builder, and exposes only start and
 * stop. The builder turns a duration and an interval into the tester's sample count. When a
 * listener is set, it adapts SpeedTester's progress, finish and start callbacks to SpeedListener.
 * A separate averageSpeedCallback is handed straight to the tester.
 */
package unnamed;

import com.zensaza.traffic.util.speed.SpeedTester;

/**
 * A speed test of a given duration, run by {@link SpeedTester}: a report every interval, then the averages and
 * the peak download speed.
 */
public class NetSpeedMonitor {

    public interface SpeedListener {
        void onStart();

        void onSpeedUpdate(long rxSpeed, long txSpeed);

        void onFinish(long rxAverageSpeed, long txAverageSpeed);
    }

    private final SpeedTester tester;

    private NetSpeedMonitor(SpeedTester tester) {
        this.tester = tester;
    }

    public void start() {
        tester.start();
    }

    public void stop() {
        tester.stop();
    }

    public static class Builder {
        private SpeedTester.SpeedValueListener averageSpeedCallback;
        private SpeedListener listener;
        /**
         * The defaults give one report per second over ten seconds, which build turns into 10
         * samples.
         */
        private long interval = 1000;
        private long duration = 10000;

        public Builder setAverageSpeedCallback(SpeedTester.SpeedValueListener callback) {
            averageSpeedCallback = callback;
            return this;
        }

        public Builder setListener(SpeedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public NetSpeedMonitor build() {
            final SpeedListener target = listener;
            SpeedTester.Builder builder = new SpeedTester.Builder()
                    .setInterval(interval)
                    .setMaxCount((int) (duration / Math.max(1, interval)))
                    .setSpeedValueListener(averageSpeedCallback);
            // Without a listener, no adapter is attached to the tester.
            if (target != null) {
                builder.setSpeedListener(new SpeedTester.SpeedListener() {
                    @Override
                    public void onProgress(long speed, long tempSpeed) {
                        target.onSpeedUpdate(speed, tempSpeed);
                    }

                    @Override
                    public void onFinish(long speed, long tempSpeed) {
                        target.onFinish(speed, tempSpeed);
                    }

                    @Override
                    public void onStart() {
                        target.onStart();
                    }
                });
            }
            return new NetSpeedMonitor(builder.build());
        }
    }
}
