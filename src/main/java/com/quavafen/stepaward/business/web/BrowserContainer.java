/*
 * Operations a hosting browser shell offers to web code: closing or reloading the shell, toggling
 * back-press, lifecycle, pull-to-refresh and reload-after-login handling, exposing its Activity,
 * and setting the action buttons.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

/**
 * 浏览器外壳
 */
public interface BrowserContainer {

    /**
     * 关闭浏览器
     */
    public void close();

    /**
     * 浏览器使能onBack方法
     */
    public void enableOnBackPressed(boolean enable);

    /**
     * 设置onResume和onPause事件处理方法
     */
    public void enableOnResumeOnPause(boolean enable);

    /**
     * 设置下拉刷新
     */
    public void enablePullToRefresh(boolean enable);

    /**
     * 使能登录后重新加载
     */
    public void enableReloadWhenLogin(boolean enable);

    public Activity getActivity();


    /**
     * 浏览器外壳重新加载
     */
    public void reload();


    /**
     * 设置右键功能
     *
     * @param param 右键功能
     */
    public void setActionButtons(String param);

}
