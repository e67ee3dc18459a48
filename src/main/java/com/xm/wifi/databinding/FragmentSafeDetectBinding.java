/*
 * Keeps direct references to the views of the safe-detect layout, so callers don't repeat view
 * lookups. Both inflate methods inflate the layout and pass its root to bind. bind needs that root
 * to be a FrameLayout, and the constructor looks up every view by id once. getRoot returns the
 * FrameLayout, which is what a fragment hands back as its view.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

/**
 * 视图绑定：res/layout/fragment_safe_detect.xml
 */
public final class FragmentSafeDetectBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View layoutBeforeDetect;
    @NonNull
    public final View layoutRotate;
    @NonNull
    public final ImageView ivRotateClockwise;
    @NonNull
    public final ImageView ivRotateAnticlockwise;
    @NonNull
    public final TextView tvDetectTitle;
    @NonNull
    public final RecyclerView rvDetectList;
    @NonNull
    public final View layoutSlideIn;
    @NonNull
    public final View layoutDetecting;
    @NonNull
    public final View layoutDetectDone;
    @NonNull
    public final View layoutConditional;
    @NonNull
    public final FrameLayout flAdContainer;

    /**
     * The lookups happen once here and the fields are final, so a binding always points at the
     * views under this one root.
     */
    private FragmentSafeDetectBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        layoutBeforeDetect = rootView.findViewById(R.id.layout_before_detect);
        layoutRotate = rootView.findViewById(R.id.layout_rotate);
        ivRotateClockwise = rootView.findViewById(R.id.iv_rotate_clockwise);
        ivRotateAnticlockwise = rootView.findViewById(R.id.iv_rotate_anticlockwise);
        tvDetectTitle = rootView.findViewById(R.id.tv_detect_title);
        rvDetectList = rootView.findViewById(R.id.rv_detect_list);
        layoutSlideIn = rootView.findViewById(R.id.layout_slide_in);
        layoutDetecting = rootView.findViewById(R.id.layout_detecting);
        layoutDetectDone = rootView.findViewById(R.id.layout_detect_done);
        layoutConditional = rootView.findViewById(R.id.layout_conditional);
        flAdContainer = rootView.findViewById(R.id.fl_ad_container);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root gets no layout params from a parent and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. addView below
        // does the attaching, which keeps the returned root equal to the layout itself. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any view that is not a FrameLayout, so bind only
        // accepts a root of this layout.
        return new FragmentSafeDetectBinding((FrameLayout) rootView);
    }
}
