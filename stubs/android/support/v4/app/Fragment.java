package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the old support-library Fragment that arouter-api 1.5.2 still names (it checks
 * "instanceof android.support.v4.app.Fragment" after the androidx check). This app has only androidx
 * fragments, so nothing is an instance of this class; it exists so that the check can run.
 */
public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
