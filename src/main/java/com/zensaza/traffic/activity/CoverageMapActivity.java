/*
 * Screen that shows three FiveGFragment pages, each given its own URL, one at a time in a single
 * container. A tab bar picks the page. switchFragment hides the current fragment and shows the
 * chosen one, adding it to the container the first time it is chosen. currentFragment records
 * which fragment is visible so the next switch knows what to hide.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.fragment.FiveGFragment;
import com.zensaza.traffic.view.OperatorTablayout;
import com.obraren.step_obraren.StringDecoder;

public class CoverageMapActivity extends AppCompatActivity {
    FiveGFragment firstFragment;
    FiveGFragment secondFragment;
    FiveGFragment thirdFragment;

    /**
     * Null until the first switchFragment call in onCreate; afterwards it always holds the
     * fragment last made visible.
     */
    private Fragment currentFragment = null;

    /**
     * Tab 0 and tab 1 map to the first two pages; any other position, including unexpected ones,
     * falls through to the third.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                switchFragment(firstFragment);
                break;
            case 1:
                switchFragment(secondFragment);
                break;
            default:
                switchFragment(thirdFragment);
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CoverageMapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_map);
        StatusBarUtils.setStatusBarMode(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(v -> onBackClicked(v));
        firstFragment = new FiveGFragment();
        secondFragment = new FiveGFragment();
        thirdFragment = new FiveGFragment();
        firstFragment.setUrl(StringDecoder.decode(""));
        secondFragment.setUrl(StringDecoder.decode(""));
        thirdFragment.setUrl(StringDecoder.decode(""));
        // The first page is shown before the tab listener is attached, so the screen opens on it
        // without a tab event.
        switchFragment(firstFragment);
        OperatorTablayout operatorTablayout = findViewById(R.id.operator_tab);
        operatorTablayout.setOnTabChangeListener(pos -> selectTab(pos));
    }

    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // isAdded stops a fragment from being added to the container twice. Later selections only
        // toggle visibility, so each page keeps its state.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.webview_container, fragment);
        }
        currentFragment = fragment;
        // commit() is asynchronous, so the swap happens on a later frame even though
        // currentFragment is updated at once.
        transaction.commit();
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
