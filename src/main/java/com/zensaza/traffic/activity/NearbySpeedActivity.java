/*
 * Screen that lists nearby speeds in a RecyclerView, with a back button that closes it. The list
 * comes from NearbySpeedBean.getRandomSpeeds and is handed to a NearbySpeedAdapter once, when the
 * activity is created.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.StatusBarUtils;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.NearbySpeedAdapter;
import com.zensaza.traffic.bean.NearbySpeedBean;

public class NearbySpeedActivity extends AppCompatActivity {
    /**
     * Starts the screen from any Context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NearbySpeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_speed);
        StatusBarUtils.setStatusBarMode(this, false);
        findViewById(R.id.back_btn_flow).setOnClickListener(v -> onBackClicked(v));
        // The speed list is fetched once per onCreate. Recreating the activity builds a new
        // adapter from a fresh call.
        NearbySpeedAdapter adapter = new NearbySpeedAdapter(NearbySpeedBean.getRandomSpeeds());
        RecyclerView speedRecyclerView = findViewById(R.id.nearbySpeedRw);
        speedRecyclerView.setAdapter(adapter);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        // The click is reported to analytics after finish(); finish only schedules the close, so
        // the tracking call still runs.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
