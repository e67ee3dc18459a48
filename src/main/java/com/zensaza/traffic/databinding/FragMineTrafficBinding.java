/*
 * Wraps the root LinearLayout of frag_mine_traffic with four TextView entries (feedback,
 * agreement, setting and navigation), each found by id once in the constructor. Every inflate path
 * ends in bind.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaza.traffic.R;

/**
 * View binding of frag_mine_traffic.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class FragMineTrafficBinding {
    private final LinearLayout rootView;
    public final TextView feedbackItem;
    public final TextView agreementItem;
    public final TextView settingItem;
    public final TextView navigationItem;

    private FragMineTrafficBinding(LinearLayout rootView) {
        this.rootView = rootView;
        feedbackItem = rootView.findViewById(R.id.feedback_item);
        agreementItem = rootView.findViewById(R.id.agreement_item);
        settingItem = rootView.findViewById(R.id.setting_item);
        navigationItem = rootView.findViewById(R.id.navigation_item);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragMineTrafficBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragMineTrafficBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the container with false gives the root the container's layout params without
        // adding it. The root is added below only when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.frag_mine_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragMineTrafficBinding bind(View rootView) {
        // The cast fails with ClassCastException if the root is another view type.
        return new FragMineTrafficBinding((LinearLayout) rootView);
    }
}
