/*
 * Reports whether an ad load succeeded or failed through two no-argument callbacks.
 */
package unnamed;

public interface AdLoadCallback {

    void onLoadSuccess();

    void onLoadFailure();
}
