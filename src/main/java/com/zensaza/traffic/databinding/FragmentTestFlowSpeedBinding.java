/*
 * Wraps the root ScrollView of fragment_test_flow_speed and the views found by id in it. These are
 * the SpeedPanel dashboard and the SpeedLineChart, text views for current, download, upload and
 * summary speed, network type and result, a start-test text and two entry texts. Each field is
 * fixed at construction, so a re-inflated layout needs a new binding.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaza.traffic.view.SpeedLineChart;
import com.zensaza.traffic.view.SpeedPanel;

import com.zensaza.traffic.R;

/**
 * View binding of fragment_test_flow_speed.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class FragmentTestFlowSpeedBinding {
    private final ScrollView rootView;
    public final SpeedPanel speedDashboard;
    public final TextView currentSpeedText;
    public final TextView startTestButton;
    public final TextView downloadSpeedText;
    public final TextView uploadSpeedText;
    public final TextView speedValueText;
    public final TextView networkTypeText;
    public final SpeedLineChart speedChart;
    public final TextView resultText;
    public final TextView coverageMapEntry;
    public final TextView nearbySpeedEntry;

    private FragmentTestFlowSpeedBinding(ScrollView rootView) {
        this.rootView = rootView;
        // Custom views are cast from the lookup to their field types. If the layout puts another
        // view type at one of these ids, the assignment throws ClassCastException.
        speedDashboard = rootView.findViewById(R.id.speed_dashboard);
        currentSpeedText = rootView.findViewById(R.id.current_speed_text);
        startTestButton = rootView.findViewById(R.id.start_test_button);
        downloadSpeedText = rootView.findViewById(R.id.download_speed_text);
        uploadSpeedText = rootView.findViewById(R.id.upload_speed_text);
        speedValueText = rootView.findViewById(R.id.speed_value_text);
        networkTypeText = rootView.findViewById(R.id.network_type_text);
        speedChart = rootView.findViewById(R.id.speed_chart);
        resultText = rootView.findViewById(R.id.result_text);
        coverageMapEntry = rootView.findViewById(R.id.coverage_map_entry);
        nearbySpeedEntry = rootView.findViewById(R.id.nearby_speed_entry);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTestFlowSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTestFlowSpeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater only takes layout params from the parent. The addView below is the sole
        // attach step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTestFlowSpeedBinding bind(View rootView) {
        // This layout needs a ScrollView root, unlike the LinearLayout roots of the other bindings
        // here.
        return new FragmentTestFlowSpeedBinding((ScrollView) rootView);
    }
}
