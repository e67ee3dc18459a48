package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * EventBus event: an action a page asks the native side to run, with its parameters.
 */
public class WebCallEvent {

    private String action;
    private JSONObject params;

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParams() {
        return params;
    }
}
