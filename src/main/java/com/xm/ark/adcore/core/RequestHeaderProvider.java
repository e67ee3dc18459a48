/*
 * Interface that supplies request header values as a JSONObject.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

public interface RequestHeaderProvider {

    /**
     * 请求头提供 {@link org.json.JSONObject}
     */
    JSONObject getRequestHeader();
}
