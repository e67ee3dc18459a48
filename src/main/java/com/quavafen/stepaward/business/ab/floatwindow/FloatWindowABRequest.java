/*
 * Sends the floating-window A/B request to a URL built by NetworkParams.buildServerUrl from a
 * constant path, passing the typed response handler straight to execute.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.response.IResponse;

/**
 * 悬浮窗AB测试接口请求
 */
public class FloatWindowABRequest {

    public static void requestFloatWindowAB(IResponse<FloatWindowABBean> iResponse) {
        NetworkRequest.create(NetworkParams.buildServerUrl(StringDecoder.decode("")))
                .execute(iResponse);
    }

}
