/*
 * Plain mutable holder for one upgrade offer; the upgrade dialog reads its version name, content
 * and force flag.
 */
package com.obraren.tool.forceupgrade.bean;

/**
 * 升级信息：安装包地址、说明、最高可升级的旧版本号与是否强制升级
 */
public class UpgradeBean {

    /**
     * Fields stay null, 0 or false until their setters are called.
     */
    private String url;
    private String versionName;
    private String content;
    private int maxVersion;
    /**
     * When true the dialog hides its cancel button, cannot be closed with back, and stays open
     * after the confirm button is pressed.
     */
    private boolean isNeedForceUpdate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}
