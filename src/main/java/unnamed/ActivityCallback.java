package unnamed;

import android.app.Activity;

/**
 * Callback that receives an Activity.
 **/


public interface ActivityCallback {
    void onActivity(Activity a);
}
