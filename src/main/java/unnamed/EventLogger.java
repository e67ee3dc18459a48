package unnamed;

import com.quavafen.stepaward.base.utils.EventTracker;

/**
 * Logs a named event with the app's tracker.
 */
public class EventLogger {

    public static void logEvent(String eventName) {
        EventTracker.track2(eventName, null);
    }
}
