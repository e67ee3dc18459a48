/*
 * Declares one check that answers, for a given Activity, whether showing is allowed.
 */
package unnamed;

import android.app.Activity;

public interface ActivityGate {

    boolean canShowIn(Activity activity);
}
