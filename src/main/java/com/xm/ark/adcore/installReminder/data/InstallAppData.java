package com.xm.ark.adcore.installReminder.data;

import com.obraren.step_obraren.StringDecoder;

@lombok.Data
public class InstallAppData {

    /**
     * 安装状态
     */
    private String installState;

    /**
     * 广告类型
     */
    private String adType;

    /**
     * 广告位id
     */
    private String adPlacement;

    /**
     * 广告资源id
     */
    private String adResourceId;

    /**
     * 广告来源
     */
    private String adSource;

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 包名
     */
    private String packageName;

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                getInstallState() + StringDecoder.decode("") +
                getAdType() + StringDecoder.decode("") +
                getAdPlacement() + StringDecoder.decode("") +
                getAdResourceId() + StringDecoder.decode("") +
                getAdSource() + StringDecoder.decode("") +
                getFilePath() + StringDecoder.decode("") +
                getPackageName() + StringDecoder.decode("");
    }

    // 访问器（与lombok生成的相同；不经注解处理也能编译）
    public String getInstallState() {
        return installState;
    }

    public void setInstallState(String installState) {
        this.installState = installState;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getAdResourceId() {
        return adResourceId;
    }

    public void setAdResourceId(String adResourceId) {
        this.adResourceId = adResourceId;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
