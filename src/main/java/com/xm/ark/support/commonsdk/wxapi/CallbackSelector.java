/*
 * Builds a fan-out IWxCallback over a snapshot of one of two caller-owned lists, chosen by from.
 * The snapshot is taken when select runs, so callbacks added later are not reached by that
 * fan-out. Only onWxLoginAuthorizeResult removes the snapshot's members from the live list.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 按来源挑选微信结果的接收者：from == 1 为登录流程，其他为网页（网页回调与 H5 代理）。
 * 登录授权的最终结果送达后，这些回调从列表移除
 */
class CallbackSelector {
    private final List<IWxCallback> webCallbacks;
    private final List<IWxCallback> loginCallbacks;
    private final WebApplicationCallbackProxy webProxy;

    CallbackSelector(List<IWxCallback> webCallbacks, List<IWxCallback> loginCallbacks, WebApplicationCallbackProxy webProxy) {
        this.webCallbacks = webCallbacks;
        this.loginCallbacks = loginCallbacks;
        this.webProxy = webProxy;
    }

    IWxCallback select(int from) {
        // For example, from 1 picks loginCallbacks alone, while from 0 or 2 copies webCallbacks
        // and appends webProxy.
        final List<IWxCallback> source = from == 1 ? loginCallbacks : webCallbacks;
        final List<IWxCallback> targets = new ArrayList<>(source);
        if (from != 1) {
            targets.add(webProxy);
        }
        return new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
                for (IWxCallback callback : targets) {
                    callback.loginCallback(wxUserLoginResult);
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                for (IWxCallback callback : targets) {
                    callback.onResp(baseResp);
                }
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxResult) {
                // Removal happens before delivery, so a callback that registers itself again
                // inside its handler stays in the list for the next flow.
                source.removeAll(targets);
                for (IWxCallback callback : targets) {
                    callback.onWxLoginAuthorizeResult(wxResult);
                }
            }
        };
    }
}
