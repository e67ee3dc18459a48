/*
 * Hosts a page fetched from ARouter as a child fragment: onCreateView supplies an empty
 * FrameLayout, and onViewCreated resolves the route and adds the result into that container.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The "mine" tab: holds the traffic tool's mine page (its ARouter route).
 */
public class MineFrag extends Fragment {

    private static final String MINE_PAGE = "/traffic/TrafficMineFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction needs a container id, and a generated id avoids clashing with ids
        // from resources.
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Object page = ARouter.getInstance().build(MINE_PAGE).navigation();
        // On a restore the FragmentManager brings the child back itself, so adding it again would
        // stack a second copy; a null or non-Fragment result is ignored.
        if (savedInstanceState == null && page instanceof Fragment) {
            getChildFragmentManager().beginTransaction().add(view.getId(), (Fragment) page).commit();
        }
    }
}
