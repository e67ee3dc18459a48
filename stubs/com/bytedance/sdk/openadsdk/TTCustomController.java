// Stand-in for the Pangle (ByteDance) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
