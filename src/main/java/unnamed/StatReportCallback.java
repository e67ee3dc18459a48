/*
 * Turns batches of collected statistics into one JSON report, timed against the moment this object
 * was created, and passes it to a ReportConfig.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatReportCallback {

    private final ReportConfig listener;
    /**
     * Taken from elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
     */
    private final long startTimeMillis;

    StatReportCallback(ReportConfig listener) {
        this.listener = listener;
        this.startTimeMillis = SystemClock.elapsedRealtime();
    }

    void handleStats(List<Stat> stats) {
        // An empty or null batch is ignored, so nothing reaches the listener.
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject statJson = StatUtils.buildStatJson(stats, startTimeMillis);
        // A null JSON result from StatUtils also suppresses the report.
        if (statJson == null) {
            return;
        }
        listener.report(statJson);
    }
}
