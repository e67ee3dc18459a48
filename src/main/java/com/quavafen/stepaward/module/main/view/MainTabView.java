/*
 * Callbacks the main screen implements to show its bottom tabs, the guide dialog and the floating
 * window, or to hide that window; it holds no logic.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/**
 * 主界面：底部标签与悬浮窗
 */
public interface MainTabView {

    /**
     * @param fromCache 之前是否已有标签数据
     */
    void showTabs(List<MainTabBean> tabs, boolean fromCache);

    void showGuideDialog();

    void showFloatWindow(int times);

    void setFloatWindowVisible(boolean visible);
}
