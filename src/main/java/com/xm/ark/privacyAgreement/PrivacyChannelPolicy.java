/*
 * Answers channel questions by comparing SdkInitializer's start channel with a fixed code, with
 * the Xiaomi and Yingyongbao channel values from the scene params, and with the list of channels
 * that forbid OAID. Every check reads these values at call time and caches nothing.
 * isOaidForbidden and isChannelCodeInRange both call isXiaomiChannel first, so the Xiaomi channel
 * makes both return true. Each check calls equals on the start channel, so that channel must be
 * non-null.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 描述：隐私协议渠道策略
 */
public class PrivacyChannelPolicy {

    /**
     * ChannelRules holds only static methods, so calling them through this instance or through the
     * class runs the same code.
     */
    public static final ChannelRules channelRules = new ChannelRules();

    /**
     * 启动渠道是否是指定的目标渠道
     *
     * @return 是->true，否->false
     */
    public static boolean isTargetChannel() {
        // The match against the fixed encoded code is exact and case-sensitive, so no prefix or
        // alias matches.
        if (SdkInitializer.getStartChannel().equals(StringDecoder.decode("BwU="))) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
    }

    /**
     * 是否是小米渠道
     *
     * @return 是->true，否->false
     */
    public static boolean isXiaomiChannel() {
        // The Xiaomi channel comes from the scene params and is passed as the argument to equals,
        // so a null value there yields false rather than an exception.
        if (SdkInitializer.getStartChannel().equals(SdkInitializer.getSceneParams().getXiaomiChannel())) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
    }


    public static class ChannelRules {

        /**
         * 是否禁止获取 oaid(true 不支持，false 支持)
         *
         * @return true：禁止获取，false：允许获取
         */
        public static boolean isOaidForbidden() {
            // Xiaomi is tested first, so that channel is forbidden even when it is missing from
            // the forbidden list.
            if (isXiaomiChannel()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }

            String startChannel = SdkInitializer.getStartChannel();
            // A null list means no channel other than Xiaomi is forbidden, which the else branch
            // below returns directly.
            List<String> unSupportChannels = SdkInitializer.getSceneParams().getForbiddenOaidChannels();
            if (unSupportChannels != null) {
                for (String ch : unSupportChannels) {
                    // Entries are matched by exact string equality against the start channel, and
                    // the first hit ends the scan.
                    if (ch.equals(startChannel)) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return true;
                    }
                }
            } else {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        /**
         * 是否是应用商店（yyb/小米）
         *
         * @return 是->true，否->false
         */
        public static boolean isStoreChannel() {
            String startChannel = SdkInitializer.getStartChannel();
            SceneAdParams sceneParams = SdkInitializer.getSceneParams();
            // Either store channel qualifies, and each one is compared exactly against the start
            // channel.
            if (startChannel.equals(sceneParams.getYingyongbaoChannel()) || startChannel.equals(sceneParams.getXiaomiChannel())) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            } else {
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
        }

        /**
         * 是否 渠道码 是否是小米的渠道码
         *
         * @return 是->true，否->false
         */
        public static boolean matchesXiaomiChannel() {
            // This is the same comparison isXiaomiChannel makes, so both methods return the same
            // answer.
            if (SdkInitializer.getStartChannel().equals(SdkInitializer.getSceneParams().getXiaomiChannel())) {
                for (int i = 0; i < 10; i++) {
                }
                return true;
            } else {
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
        }

        /**
         * 小米渠道，或渠道号不在 61-72 范围内时生效
         *
         * @return 小米渠道或渠道号不在 61-72 内返回true，否则返回false
         */
        public static boolean isChannelCodeInRange() {

            String startChannel = SdkInitializer.getStartChannel();
            SceneAdParams sceneParams = SdkInitializer.getSceneParams();

            // A channel that is not numeric stays 0, which lies outside 61–72, so a code like
            // "abc" makes the method return true.
            int startChannelNumber = 0;
            try {
                startChannelNumber = Integer.parseInt(startChannel);
            } catch (Exception ignored) {
            }

            // 如果是小米渠道，直接生效
            if (isXiaomiChannel()) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }
            // Both bounds are inclusive: "61" and "72" return false, while "60" and "73" reach the
            // final return true.
            if (startChannelNumber >= 61 && startChannelNumber <= 72) {
                for (int i = 0; i < 10; i++) {
                }
                return false;
            }
            for (int i = 0; i < 10; i++) {
            }
            return true;
        }

    }
}
