// Stand-in for DSBridge (wendu.dsbridge, not served by any registry): the callback a JS-called native method
// uses to answer the page. Only the members the app calls; DWebView hands it to the methods it invokes.
package wendu.dsbridge;

public interface CompletionHandler {
    void complete(Object retValue);

    void complete();

    void setProgressData(Object value);
}
