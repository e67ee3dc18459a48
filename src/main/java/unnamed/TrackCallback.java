/*
 * Callback with a start notification and a named-event notification.
 */
package unnamed;

public interface TrackCallback {

    void onStart();
    void onEvent(String event);
}
