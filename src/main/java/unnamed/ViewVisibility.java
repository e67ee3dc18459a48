package unnamed;

import android.view.View;

/**
 * Shows or hides a view that may be absent.
 */
public class ViewVisibility {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
