/*
 * Wraps the root LinearLayout of activity_application_control and four of its views, each found
 * once by id: a back image, an edit text, the application list and an add text. Both inflate
 * methods build the layout and pass its root to bind, while bind alone wraps a view tree that
 * already exists.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.traffic.R;

/**
 * View binding of activity_application_control.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class ActivityApplicationControlBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvEdit;
    public final RecyclerView rvApplication;
    public final TextView tvAdd;

    private ActivityApplicationControlBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvEdit = rootView.findViewById(R.id.tv_edit);
        rvApplication = rootView.findViewById(R.id.rv_application);
        tvAdd = rootView.findViewById(R.id.tv_add);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityApplicationControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityApplicationControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only to make layout params for the root. Attaching happens
        // below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_application_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityApplicationControlBinding bind(View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ActivityApplicationControlBinding((LinearLayout) rootView);
    }
}
