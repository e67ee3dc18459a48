// Stand-in for the Tencent GDT (Youlianghui) ad SDK, which no registry serves: only the members this app calls; no ad network behind it.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
