/*
 * Inflates the subclass layout from getLayoutId in the constructor, unattached to the parent.
 * Subclasses get typed lookup, the root view, and the bindData hook to fill it.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainerBase {

    RewardContainerListener listener;
    private final View rootView;

    public RewardContainerBase(Context context, ViewGroup parent, RewardContainerListener l) {
        listener = l;
        // getLayoutId runs here, before subclass fields are initialized.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }


    public <T extends View> T findView(@IdRes int id) {
        // Generic return, so callers assign without a cast.
        return rootView == null ? null : rootView.findViewById(id);
    }


    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    @LayoutRes
    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean rewardBean);
}
