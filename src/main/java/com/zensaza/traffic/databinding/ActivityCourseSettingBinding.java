/*
 * Wraps the root LinearLayout of activity_course_setting and the views found by id in the
 * constructor. These are a back image, four LinearLayout rows (low speed, high speed, day and
 * extra value), each paired with its TextView, and a confirm text. Callers reach the views through
 * the public fields, and getRoot returns the whole tree.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.traffic.R;

/**
 * View binding of activity_course_setting.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class ActivityCourseSettingBinding {
    private final LinearLayout rootView;
    public final ImageView btnBack;
    public final LinearLayout layoutLowSpeed;
    public final TextView tvLowSpeed;
    public final LinearLayout layoutHighSpeed;
    public final TextView tvHighSpeed;
    public final LinearLayout layoutDay;
    public final TextView tvDay;
    public final LinearLayout layoutExtraValue;
    public final TextView tvExtraValue;
    public final TextView btnConfirm;

    /**
     * Each row and its text are looked up separately, and each lookup searches the whole tree
     * depth first. If an id appears twice, the field gets the first match.
     */
    private ActivityCourseSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnBack = rootView.findViewById(R.id.btn_back);
        layoutLowSpeed = rootView.findViewById(R.id.layout_low_speed);
        tvLowSpeed = rootView.findViewById(R.id.tv_low_speed);
        layoutHighSpeed = rootView.findViewById(R.id.layout_high_speed);
        tvHighSpeed = rootView.findViewById(R.id.tv_high_speed);
        layoutDay = rootView.findViewById(R.id.layout_day);
        tvDay = rootView.findViewById(R.id.tv_day);
        layoutExtraValue = rootView.findViewById(R.id.layout_extra_value);
        tvExtraValue = rootView.findViewById(R.id.tv_extra_value);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCourseSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCourseSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent only supplies layout params. With true, the root is
        // added as the parent's last child, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCourseSettingBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityCourseSettingBinding((LinearLayout) rootView);
    }
}
