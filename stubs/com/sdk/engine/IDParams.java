package com.sdk.engine;

/**
 * Stand-in for the risk-control SDK's device parameters, which the app supplies.
 */
public abstract class IDParams {

    public String getOaid() {
        return "";
    }
}
