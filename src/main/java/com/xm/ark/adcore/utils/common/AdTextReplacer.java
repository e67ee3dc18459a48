/*
 * Replaces the default reward unit in displayed text with the unit from SdkInitializer's scene
 * params. It falls back to the default unit when the params are missing or the configured unit is
 * empty, so unconfigured products see the text unchanged.
 */
package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

/**
 * 把文案中的默认奖励单位替换为产品配置的奖励单位（如金币→其它名称）
 */
public class AdTextReplacer {

    // 文案中的默认奖励单位
    private static final String DEFAULT_UNIT = StringDecoder.decode("");

    /**
     * 产品配置的奖励单位，未配置时为默认单位
     */
    public static String resolveRewardUnit() {
        SceneAdParams params = SdkInitializer.getSceneParams();
        String unit = params == null ? null : params.getRewardUnit();
        return TextUtils.isEmpty(unit) ? DEFAULT_UNIT : unit;
    }

    /**
     * 产品是否配置了自己的奖励单位
     */
    public static boolean isRewardIdValid() {
        SceneAdParams params = SdkInitializer.getSceneParams();
        return params != null && !TextUtils.isEmpty(params.getRewardUnit());
    }

    public static void replaceTextPlaceholders(TextView textView) {
        // Nothing happens for a null view, null text or an empty default unit.
        if (textView == null || TextUtils.isEmpty(DEFAULT_UNIT) || textView.getText() == null) {
            return;
        }
        // The text is rebuilt from a plain String, so spans or styling on the original text are
        // lost.
        textView.setText(textView.getText().toString().replace(DEFAULT_UNIT, resolveRewardUnit()));
    }
}
