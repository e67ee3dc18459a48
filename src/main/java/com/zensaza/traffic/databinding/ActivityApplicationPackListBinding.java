/*
 * Wraps the root LinearLayout of activity_application_pack_list with its back image, title text
 * and package list, each looked up once in the constructor. The one-argument inflate never
 * attaches. The three-argument one attaches by hand when asked, and bind wraps a tree inflated
 * some other way.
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
 * View binding of activity_application_pack_list.xml (written by hand: the Android Gradle plugin that would generate it is not used here).
 */
public final class ActivityApplicationPackListBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final RecyclerView rvPackage;

    /**
     * A field is null if no view in the tree carries its id, and nothing here checks for that.
     */
    private ActivityApplicationPackListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        rvPackage = rootView.findViewById(R.id.rv_package);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityApplicationPackListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityApplicationPackListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_application_pack_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityApplicationPackListBinding bind(View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new ActivityApplicationPackListBinding((LinearLayout) rootView);
    }
}
