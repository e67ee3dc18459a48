/*
 * A pair of calls a host implements to show and hide its loading dialog.
 */
package com.xm.ark.base;

/**
 * 显示/隐藏加载弹窗
 */
public interface IDialogLoading {

    void showDialog();

    void hideDialog();
}
