/*
 * Receives a WeChat SDK BaseResp together with a callback through one static method whose empty
 * body leaves both untouched.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxResponseHandler {

    public static void handleWxResp(final IWxCallback wxCallback, final BaseResp resp) {
    }

}
