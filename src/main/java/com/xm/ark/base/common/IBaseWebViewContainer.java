/*
 * The control surface an H5 page container exposes: close and reload, pull-to-refresh, toggles for
 * back press, resume/pause and reload-on-login handling, a loading dialog and page, tip status,
 * title buttons built from a data string, reward views, and access to its Activity and ad view
 * groups.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * H5 容器：JS 接口通过它控制页面
 */
public interface IBaseWebViewContainer {

    void close();

    void reload();

    void pullToRefresh();

    void onRefreshComplete();

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void updateTipStatus(int status);

    void setActionButtons(String data);

    void showRewardView(AdModuleExcitationBean data);

    void showExitRewardView(AdModuleExcitationBean data);

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();
}
