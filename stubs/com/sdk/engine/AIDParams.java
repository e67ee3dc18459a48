package com.sdk.engine;

/**
 * Stand-in for the risk-control SDK's init parameters.
 */
public class AIDParams {

    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }

    public IDParams getIDParams() {
        return idParams;
    }
}
