/*
 * Counts failed task results within a sliding time window and returns code 6 when the window's
 * confirmed tasks plus the still-pending ones reach a maximum. reportEvent registers a task as
 * pending under a type-and-id key. reportEventWithCode moves a pending key into the window as a
 * timestamp. reportEventResult evicts expired timestamps before comparing the counts. All three do
 * nothing until configure sets both limits positive, and they act only for one environment type
 * matching a decoded constant.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimiter implements EventReporter2 {
    /**
     * Window length in seconds, converted to milliseconds when evicting.
     */
    private int windowSeconds = 0;
    private int maxCount = 0;
    /**
     * Keys of tasks reported but not yet confirmed; being a set, a second report with the same
     * type and id counts once.
     */
    private Set pendingKeys = new HashSet();
    /**
     * Elapsed-realtime milliseconds of confirmed tasks, oldest first, since entries are appended
     * at the tail and removed from the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    private String buildKey(String taskType, String taskId) {
        // Reports and confirmations build the key the same way, so a confirmation only matches an
        // earlier report with the same type and id.
        String key = taskType + StringDecoder.decode("") + taskId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return key;
    }

    private void evictExpired() {
        Long head = timestamps.peekFirst();
        // Entries are in time order, so eviction stops at the first one still inside the window.
        // Example: window 60 s, now 100000 ms, entries 30000 and 50000; the first is 70000 ms old
        // and goes, the second is 50000 ms old and stays.
        while (head != null && SystemClock.elapsedRealtime() - head >= windowSeconds * 1000) {
            timestamps.poll();
            head = timestamps.peekFirst();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void reportEvent(String taskType, String taskId, String envType) {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (!StringDecoder.decode("").equals(envType)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        String key = buildKey(taskType, taskId);
        pendingKeys.add(key);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public int reportEventResult(String actionName, String envType, String callbackType, boolean taskSuccess, boolean hasPayload) {
        if (!enabled) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0;
        }
        if (!StringDecoder.decode("").equals(envType)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return 0;
        }
        // Successful results are never limited; only failures go on to the count check.
        if (taskSuccess) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        }

        // Eviction must run first so that expired confirmations do not count toward the total.
        evictExpired();

        // Example: maxCount 3, two timestamps left after eviction and one pending key give a total
        // of 3, which reaches the maximum and returns 6.
        int completedCount = timestamps.size();
        int pendingCount = pendingKeys.size();
        int totalCount = completedCount + pendingCount;

        StringBuffer logBuf = new StringBuffer(StringDecoder.decode(""));
        logBuf.append(actionName);
        logBuf.append(StringDecoder.decode(""));
        logBuf.append(completedCount);
        logBuf.append(StringDecoder.decode(""));
        logBuf.append(StringDecoder.decode(""));
        logBuf.append(pendingCount);
        logBuf.append(StringDecoder.decode(""));

        // The limit fires on reaching maxCount, not only on exceeding it; in both outcomes the
        // built log string is written to KeyValueStore.
        if (totalCount >= maxCount) {
            logBuf.append(StringDecoder.decode(""));
            KeyValueStore.getInstance().put(StringDecoder.decode(""), logBuf.toString());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 6;
        }

        KeyValueStore.getInstance().put(StringDecoder.decode(""), logBuf.toString());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    @Override
    public void reportEventWithCode(String taskType, String taskId, String envType, int totalTaskNum, String taskExtra) {
        if (!enabled) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (!StringDecoder.decode("").equals(envType)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String key = buildKey(taskType, taskId);
        // Only a key first added by reportEvent produces a timestamp; a repeated confirmation
        // finds the key gone and adds nothing.
        if (pendingKeys.remove(key)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Sets the time window in seconds and the max count within it; limiting is on only when both are positive.
     */
    public void configure(int rewardType, int timeType) {
        // Reconfiguring keeps the pending keys and timestamps already collected.
        this.windowSeconds = rewardType;
        this.maxCount = timeType;
        // A zero or negative value in either argument makes every report method return early.
        this.enabled = (rewardType > 0 && timeType > 0);
        KeyValueStore.getInstance().put(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(rewardType).append(StringDecoder.decode("")).append(timeType).append(StringDecoder.decode("")).append(enabled ? StringDecoder.decode("") : StringDecoder.decode("")).append(StringDecoder.decode("")).toString());
        for (int i = 0; i < 10; i++) {}
    }
}
