/*
 * Wraps the root ScrollView of fragment_trafficking_control and thirty-two views found by id. They
 * run from the remaining-data text and the FlowProgressView ring, through the monthly and daily
 * mobile and Wi-Fi usage texts and the reset-day texts, to the BarChart, the monitor on and off
 * groups, the float-window texts, the app list, help and share images and the cash entry. All
 * lookups happen once in the constructor, so every field points into the single tree returned by
 * getRoot. Inflate builds that tree, and bind wraps one that already exists.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.view.FlowProgressView;

import com.zensaza.traffic.R;

/**
 * View binding of fragment_trafficking_control.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class FragmentTraffickingControlBinding {
    private final ScrollView rootView;
    public final TextView tvFlowTitle;
    public final TextView tvRemainingFlow;
    /**
     * Declared as FlowProgressView, so the view at this id must be that class or a subclass of it.
     * The ring it draws is set through its setProgress.
     */
    public final FlowProgressView layoutFlowProgress;
    public final TextView tvRemainingPercent;
    public final TextView tvMonthUsed;
    public final TextView tvTodayUsed;
    public final TextView tvResetDay;
    public final TextView tvDaysUntilReset;
    public final TextView tvCourseSetting;
    public final TextView tvGrantPermission;
    public final TextView tvPermissionGranted;
    public final TextView tvRequestPermission;
    public final TextView tvWifiName;
    public final TextView tvWifiNameDetail;
    public final TextView tvMonthWifiUsed;
    public final TextView tvMonthWifiUsedDetail;
    public final TextView tvTodayWifiUsed;
    public final TextView tvChartLabel;
    /**
     * A BarChart from the MPAndroidChart library, cast to the field type in the same way as the
     * custom views.
     */
    public final BarChart barChart;
    public final LinearLayout layoutMonitorOff;
    public final ImageView ivMonitorOff;
    /**
     * Typed as TextView although its name begins with layout, so the view at this id must be a
     * TextView. The same holds for layoutMoreEntry.
     */
    public final TextView layoutStartMonitor;
    public final LinearLayout layoutMonitorOn;
    public final ImageView ivMonitorOn;
    public final TextView tvFloatWindowClose;
    public final TextView tvFloatWindowOff;
    public final ImageView ivAppList;
    public final ImageView ivHelp;
    public final ImageView ivShare;
    public final TextView layoutMoreEntry;
    public final LinearLayout layoutCash;
    public final TextView tvHistoryCash;

    /**
     * Each of the thirty-two lookups is a depth-first search of the tree. A missing id leaves its
     * field null without failing here, while a view of the wrong type throws at assignment.
     */
    private FragmentTraffickingControlBinding(ScrollView rootView) {
        this.rootView = rootView;
        tvFlowTitle = rootView.findViewById(R.id.tv_flow_title);
        tvRemainingFlow = rootView.findViewById(R.id.tv_remaining_flow);
        layoutFlowProgress = rootView.findViewById(R.id.layout_flow_progress);
        tvRemainingPercent = rootView.findViewById(R.id.tv_remaining_percent);
        tvMonthUsed = rootView.findViewById(R.id.tv_month_used);
        tvTodayUsed = rootView.findViewById(R.id.tv_today_used);
        tvResetDay = rootView.findViewById(R.id.tv_reset_day);
        tvDaysUntilReset = rootView.findViewById(R.id.tv_days_until_reset);
        tvCourseSetting = rootView.findViewById(R.id.tv_course_setting);
        tvGrantPermission = rootView.findViewById(R.id.tv_grant_permission);
        tvPermissionGranted = rootView.findViewById(R.id.tv_permission_granted);
        tvRequestPermission = rootView.findViewById(R.id.tv_request_permission);
        tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
        tvWifiNameDetail = rootView.findViewById(R.id.tv_wifi_name_detail);
        tvMonthWifiUsed = rootView.findViewById(R.id.tv_month_wifi_used);
        tvMonthWifiUsedDetail = rootView.findViewById(R.id.tv_month_wifi_used_detail);
        tvTodayWifiUsed = rootView.findViewById(R.id.tv_today_wifi_used);
        tvChartLabel = rootView.findViewById(R.id.tv_chart_label);
        barChart = rootView.findViewById(R.id.bar_chart);
        layoutMonitorOff = rootView.findViewById(R.id.layout_monitor_off);
        ivMonitorOff = rootView.findViewById(R.id.iv_monitor_off);
        layoutStartMonitor = rootView.findViewById(R.id.layout_start_monitor);
        layoutMonitorOn = rootView.findViewById(R.id.layout_monitor_on);
        ivMonitorOn = rootView.findViewById(R.id.iv_monitor_on);
        tvFloatWindowClose = rootView.findViewById(R.id.tv_float_window_close);
        tvFloatWindowOff = rootView.findViewById(R.id.tv_float_window_off);
        ivAppList = rootView.findViewById(R.id.iv_app_list);
        ivHelp = rootView.findViewById(R.id.iv_help);
        ivShare = rootView.findViewById(R.id.iv_share);
        layoutMoreEntry = rootView.findViewById(R.id.layout_more_entry);
        layoutCash = rootView.findViewById(R.id.layout_cash);
        tvHistoryCash = rootView.findViewById(R.id.tv_history_cash);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTraffickingControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTraffickingControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. The root is attached by the addView
        // below, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTraffickingControlBinding bind(View rootView) {
        // The root view of this layout must be a ScrollView, or the cast throws.
        return new FragmentTraffickingControlBinding((ScrollView) rootView);
    }
}
