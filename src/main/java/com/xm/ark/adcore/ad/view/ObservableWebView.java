/*
 * Web view with a JS bridge that forwards every scroll change to an optional callback. It also
 * treats each finger lift as a click for an optional listener, while the normal web view handling
 * still runs.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import wendu.dsbridge.DWebView;

/**
 * 可监听滚动和点击的网页视图（带JS桥）
 */
public class ObservableWebView extends DWebView {

    public interface ScrollChangedCallback {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    private ScrollChangedCallback scrollChangedCallback;
    private OnClickListener customClickListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        this.scrollChangedCallback = callback;
    }

    public void setCustomOncliclListener(OnClickListener listener) {
        this.customClickListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(x, y, oldX, oldY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP counts, including the end of a scroll or drag, so the listener also fires
        // after swipes. The event is still passed to super afterwards, so the page keeps receiving
        // it.
        if (event.getAction() == MotionEvent.ACTION_UP && customClickListener != null) {
            customClickListener.onClick(this);
        }
        return super.onTouchEvent(event);
    }
}
