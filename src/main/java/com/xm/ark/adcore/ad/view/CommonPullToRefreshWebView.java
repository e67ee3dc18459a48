/*
 * Frame layout that owns a single full-size ObservableWebView and runs a small refresh handshake.
 * autoRefresh marks a refresh as in progress and notifies the listener. Further refreshes stay
 * blocked until finishRefresh clears the flag.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.ItemListener;
import unnamed.RefreshableLayout;

/**
 * 包着网页视图、可刷新的布局：autoRefresh触发刷新监听，网页刷新完后finishRefresh
 */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshableLayout {

    private final ObservableWebView webView;
    private ItemListener refreshListener;
    /**
     * Refresh is on by default; only setEnableRefresh(false) turns it off.
     */
    private boolean enableRefresh = true;
    private boolean refreshing;

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public ObservableWebView getRefreshableView() {
        return webView;
    }

    public void setOnRefreshListener(ItemListener listener) {
        this.refreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        // 网页没有上拉加载
    }

    public void autoRefresh() {
        // Skipped while refresh is disabled, while an earlier refresh is not yet finished, or when
        // there is no listener. A second autoRefresh before finishRefresh is therefore ignored.
        if (!enableRefresh || refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        // Both callbacks fire for each accepted refresh, onRefresh first.
        refreshListener.onRefresh(this);
        refreshListener.onPullRefresh(this);
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }
}
