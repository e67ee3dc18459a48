/*
 * Lists the ad SDKs to check, each with a display name and a fully qualified class name.
 * getMinVersionCode returns 0 for every constant, so getVersion gives "0" for all of them.
 */
package com.xm.ark.debug.check;

/**
 * 检查版本的广告 SDK：名称与其版本登记类（接入了哪个广告 SDK 就有对应的类）
 */
public enum CheckAdType {
    CSJ("CSJ", "com.xm.ark.csjcore.CSJSource"),
    GDT("GDT", "com.xm.ark.gdtcore.GDTSource"),
    KUAISHOU("KuaiShou", "com.xm.ark.kuaishoucore.KuaiShouSource"),
    BAIDU("Baidu", "com.xm.ark.baiducore.baiduSource");

    private final String name;
    private final String fileName;

    CheckAdType(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 最低版本号：没有已知的最低版本要求时为 0
     */
    public int getMinVersionCode() {
        return 0;
    }

    public String getVersion() {
        // With the minimum fixed at 0, this always returns the string "0".
        return String.valueOf(getMinVersionCode());
    }
}
