/*
 * Resolves two optional static launch methods by reflection when the class loads and keeps them in
 * shared final fields. dispatch first applies settings read from the JSON payload, then tries
 * those methods and falls back to LaunchChain. The settings step and the handler step are
 * independent: malformed JSON skips the first step, but the raw string still reaches the second.
 * Two helpers copy identifiers from a JSON object or from strings into Intent extras.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 启动路由器：解析落地页 JSON 中的通用参数，再依次交给首选、备用处理器，均未处理时交给责任链。
 */
public class LaunchRouter {

    private static final Method primaryLaunchMethod;
    private static final Method secondaryLaunchMethod;

    // 通过反射查找可选的首选处理器与备用处理器，找不到时为 null
    static {
        // Any failure, such as a missing class, a missing method or a decoding error, leaves the
        // field null, and dispatch then skips that step.
        Method attempted = null;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            // getMethod finds only public methods taking (Context, String). Because dispatch
            // invokes them with a null target, an instance method would throw there and count as
            // not handled.
            attempted = clazz.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
            attempted = null;
        }
        primaryLaunchMethod = attempted;

        Method fallbackMethod = null;
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            fallbackMethod = clazz.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {
            fallbackMethod = null;
        }
        secondaryLaunchMethod = fallbackMethod;
    }

    /**
     * 落地页协议入口：
     * - 读取 JSON 中的通用参数（渠道、附加数据、是否打开主界面）。
     * - 顺序调用首选/备用处理器，若均未处理，则交给责任链。
     */
    public static void dispatch(Context context, String content) {
        // 1. 解析通用参数
        try {
            // Parse errors, including null or non-JSON content, are swallowed by the catch below,
            // so the handler steps still run.
            JSONObject json = new JSONObject(content);
            JSONObject commonData = json.optJSONObject(StringDecoder.decode(""));
            if (commonData != null) {
                String channel = commonData.optString(StringDecoder.decode(""));
                // A missing or empty channel leaves the current custom channel unchanged.
                if (!TextUtils.isEmpty(channel)) {
                    SdkInitializer.setCustomChannel(channel);
                }
                // Unlike the channel, this is set even when the key is absent; optString then
                // supplies its empty default.
                StatsReporter.setPendingExtra(commonData.optString(StringDecoder.decode("")));
                // Defaults to false when the key is absent.
                boolean openSignicalDialog = commonData.optBoolean(StringDecoder.decode(""), false);
                // Both the scene params and their main activity class must exist; otherwise the
                // flag is ignored.
                if (openSignicalDialog && SdkInitializer.getSceneParams() != null
                        && SdkInitializer.getSceneParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SdkInitializer.getSceneParams().getMainActivityClass());
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-Activity context without it throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // ignore invalid JSON
        }
        // 2. 首选处理器 → 备用处理器 → 责任链，只要有一环返回 true 即终止后续调用
        boolean handled = false;
        try {
            if (primaryLaunchMethod != null) {
                // A null receiver is passed because the target is static. Only a Boolean true
                // counts as handled; null or any other return type counts as not handled.
                Object result = primaryLaunchMethod.invoke(null, context, content);
                handled = result instanceof Boolean && (Boolean) result;
            }
        } catch (Exception e) {
            // Exceptions from reflection or thrown by the target count as not handled, so the next
            // step still runs.
            handled = false;
        }

        if (!handled) {
            try {
                if (secondaryLaunchMethod != null) {
                    Object result = secondaryLaunchMethod.invoke(null, context, content);
                    handled = result instanceof Boolean && (Boolean) result;
                }
            } catch (Exception e) {
                handled = false;
            }
        }

        // Reached only when neither reflected method returned true, including when both are
        // absent. The chain's own result is discarded.
        if (!handled) {
            LaunchChain.launch(context, content);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    /****** 附加关联数据 ******/
    public static void attachPayload(Intent intent, JSONObject data) {
        // Does nothing if either argument is null. A key missing from data still writes an extra
        // holding optString's empty default.
        if (intent != null && data != null) {
            intent.putExtra(StringDecoder.decode(""), data.optString(StringDecoder.decode("")));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
    /****** 将两个附加参数写入 Intent，第二个为空时不写入 ******/
    public static void attachExtras(Intent intent, String showId, String clickId) {
        // Both ids are skipped when showId is null or empty, and clickId is written only alongside
        // a non-empty showId; for example, ("s1", "") writes just the first extra.
        if (intent != null && !TextUtils.isEmpty(showId)) {
            intent.putExtra(StringDecoder.decode(""), showId);
            if (!TextUtils.isEmpty(clickId)) {
                intent.putExtra(StringDecoder.decode(""), clickId);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
