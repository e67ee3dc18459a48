package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support-library ActivityOptionsCompat named by arouter-api 1.5.2's Postcard
 * (withOptionsCompat); wraps the options Bundle it hands on.
 */
public class ActivityOptionsCompat {

    private final Bundle options;

    public ActivityOptionsCompat(Bundle options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options;
    }
}
