/*
 * Subclasses AdWorker only to offer a public setter that hands a SimpleAdListenerExt to the
 * inherited setListener, so the listener can be attached after construction.
 */
package com.xm.ark.ext;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 给 H5 广告桥用的 AdWorker：可以后设回调
 */
public class AdWorkerExt extends AdWorker {

    public AdWorkerExt(Context context, SceneAdRequest request, AdWorkerParams params) {
        super(context, request, params);
    }

    public void setAdListener(SimpleAdListenerExt listener) {
        setListener(listener);
    }
}
