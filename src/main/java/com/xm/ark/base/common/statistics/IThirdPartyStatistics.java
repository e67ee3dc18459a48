/*
 * A single upload method that takes a Context, an event name and its JSON data.
 */
package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 接入方的第三方统计：SDK 的事件同时交给它上报
 */
public interface IThirdPartyStatistics {

    void upload(Context context, String eventName, JSONObject data);
}
