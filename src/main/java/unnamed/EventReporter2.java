/*
 * Declares reporting calls for events tied to an event code and ad ids: one returns an int result,
 * and one also carries an event source and an SDK app id.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public interface EventReporter2 {
    String EVENT_TAG = StringDecoder.decode("");

    int reportEventResult(String eventCode, String adId, String message, boolean success, boolean retry);

    void reportEvent( String eventCode,  String adId,  String message);

    void reportEventWithCode( String eventCode,  String loadedAdId,  String failedAdId, int eventSrc,  String sdkAppId);
}
