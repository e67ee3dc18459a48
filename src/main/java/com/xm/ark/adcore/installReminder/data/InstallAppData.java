/*
 * Holds one ad-linked app install record: install state, ad type, placement id, resource id,
 * source, file path and package name. Lombok's @Data generates the accessors, and toString is
 * overridden to join the getter values between decoded separator strings, in field order.
 */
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
        // Values are joined with string concatenation, so a null field prints as the text null and
        // does not throw.
        return StringDecoder.decode("") +
                getInstallState() + StringDecoder.decode("") +
                getAdType() + StringDecoder.decode("") +
                getAdPlacement() + StringDecoder.decode("") +
                getAdResourceId() + StringDecoder.decode("") +
                getAdSource() + StringDecoder.decode("") +
                getFilePath() + StringDecoder.decode("") +
                getPackageName() + StringDecoder.decode("");
    }
}
