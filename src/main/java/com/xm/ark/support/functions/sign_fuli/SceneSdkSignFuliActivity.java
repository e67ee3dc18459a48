/*
 * Hosts the sign screen. onCreate sets the status bar colours and the layout, then calls
 * loadAdPath before initView, because initView hands the resolved adPath to the fragment. initView
 * sets up the action bar and adds SceneSdkSignFragment to the container, along with a start-from
 * value taken from the intent.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.utils.ColorParser;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

public class SceneSdkSignFuliActivity extends BaseActivity {
    /**
     * After loadAdPath this field is never null.
     */
    private SceneAdPath adPath;
    private static final String actionBarTitle = StringDecoder.decode("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, true, Color.WHITE
                , ColorParser.parse(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);

        loadAdPath();
        initView();
    }

    private void loadAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a SceneAdPath is accepted. Any other Parcelable, or a missing key, leaves
            // adPath null, and the block below then replaces it with a new one.
            Parcelable parcelable = bundle.getParcelable(StringDecoder.decode(""));
            if (parcelable instanceof SceneAdPath) {
                adPath = (SceneAdPath) parcelable;
            }
        }

        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        // The activity source is overwritten whether the path came from the intent or was newly
        // created.
        adPath.setActivitySource(StringDecoder.decode(""));
    }

    private void initView() {
        CommonActionBar actionBar;
        FragmentTransaction trans;
        SceneSdkSignFragment signFragment;

        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));
        actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(actionBarTitle);
        actionBar.setBackButtonOnClickListener(this::onBackClicked);

        trans = getSupportFragmentManager().beginTransaction();
        signFragment = SceneSdkSignFragment.newInstance();
        signFragment.setIsHideStatusBar(false);

        // With a null intent the fragment gets "". getStringExtra itself returns null when the
        // extra is absent.
        signFragment.setStartFrom(getIntent() != null
                ? getIntent().getStringExtra(StringDecoder.decode("")) : "");

        signFragment.setAdPath(adPath);
        trans.add(R.id.sign_fuli_container, signFragment);
        // commitAllowingStateLoss commits even after the state has been saved, at the cost of
        // possibly losing this transaction on restore.
        trans.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        // The click is still reported to Sensors Data after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
