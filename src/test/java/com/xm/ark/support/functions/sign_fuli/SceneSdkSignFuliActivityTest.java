/*
 * Checks that the support service's sign-in page entry point starts SceneSdkSignFuliActivity. The
 * activity must host SceneSdkSignFragment in its sign_fuli_container, and the fragment's web view
 * must sit directly inside a JudgeNestedScrollView.
 */
package com.xm.ark.support.functions.sign_fuli;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportTestEnv;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkSignFuliActivityTest {

    @Test
    public void theSignInPageHoldsTheSignFragmentWithItsWebView() {
        Application app = SupportTestEnv.start();
        // as LaunchJsonHandler does for a sign-in page launch action
        ModuleService.getService(ISupportService.class).openSignFuliActivity(app, new Intent());
        SceneSdkSignFuliActivity activity = SupportTestEnv.follow(SceneSdkSignFuliActivity.class);

        // The cast fails if some other fragment type occupies the container. A null result makes
        // the next assertion fail.
        SceneSdkSignFragment fragment = (SceneSdkSignFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sign_fuli_container);
        assertNotNull(fragment);
        assertNotNull(fragment.getView().findViewById(R.id.sign_fuli_webview));
        // getParent looks only one level up, so the web view must be the scroll view's direct
        // child, not nested deeper.
        assertTrue(fragment.getView().findViewById(R.id.sign_fuli_webview).getParent() instanceof JudgeNestedScrollView);
    }
}
