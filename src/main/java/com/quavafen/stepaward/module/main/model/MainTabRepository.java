/*
 * Sends the main screen's server requests: each public method passes a path from StringDecoder and
 * the caller's typed callback to post. post wraps them in a POST ResponseInfo with empty header
 * and parameter maps and hands it to the shared NetworkManager client.
 */
package com.quavafen.stepaward.module.main.model;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;
import java.util.List;

import unnamed.ResponseInfo;

/**
 * 主界面的服务端数据
 */
public class MainTabRepository {

    /** ResponseInfo 的请求方式：POST */
    private static final int METHOD_POST = 2;

    /**
     * An exception while building or submitting the request reaches the callback as
     * onFailure("-1", message) on the calling thread, and that message may be null.
     */
    private static <T> void post(String path, IResponse<T> callback) {
        try {
            NetworkManager.getInstance().executeWithDefaultClient(
                    new ResponseInfo(METHOD_POST, NetworkParams.buildServerUrl(path), new HashMap<>(), new HashMap<>()), callback);
        } catch (Exception e) {
            callback.onFailure(String.valueOf(-1), e.getMessage());
        }
    }

    public static void getMainTabs(IResponse<List<MainTabBean>> callback) {
        post(StringDecoder.decode(""), callback);
    }

    public static void getGuideReward(IResponse<GuideRewardInfo> callback) {
        post(StringDecoder.decode(""), callback);
    }
}
