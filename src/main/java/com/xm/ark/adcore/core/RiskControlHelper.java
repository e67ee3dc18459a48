/*
 * Gets an anonymous device id (aid) from a risk-control engine, reports changed results to an
 * optional listener, and binds the aid to the logged-in user through the user service.
 * initRiskControl comes first: it starts the engine with the OAID and, only on code 0, calls
 * checkRiskControl. That call asks the engine for the id. The engine's onFinish callback stores
 * the aid in pendingAid and calls bindUuid. bindUuid can also be called again later, and it does
 * nothing when there is no aid, no logged-in user, or the aid is already recorded as bound.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.AidListener;

final class RiskControlHelper {

    private static final String tagA = StringDecoder.decode("");

    /**
     * Key under which needsBinding looks up the aid already bound.
     */
    private static final String tagB = StringDecoder.decode("");

    /**
     * Latest aid from the engine callback, read by bindUuid; it is set even when no listener
     * exists.
     */
    private String pendingAid;

    /**
     * lastCode and lastAid hold the last result sent to the listener, so a repeated result is not
     * sent twice.
     */
    private int lastCode;

    private String lastAid;

    /**
     * 初始化匿名设备对象
     *
     * @param context 上下文对象
     * @return 0 成功，其他失败
     */
    private int initRiskEngine(Context context) {
        // The OAID is read from SdkInitializer when the engine calls getOaid, not when this object
        // is built.
        IDParams params = new IDParams() {
            @Override
            public String getOaid() {
                return SdkInitializer.getDeviceIds().getOaid();
            }
        };
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(params);
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * 主动请求风控并返回 resultCode & aid 给调用者
     *
     * @param sceneAdParams 广告参数配置
     * @return 请求结果码
     */
    private int requestUuid(final SceneAdParams sceneAdParams) {
        // The returned value is the engine's own result code; the aid itself arrives through
        // onFinish.
        return RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String aid, int resultCode) {
                AidListener aidListener = null;
                if (sceneAdParams != null) {
                    aidListener = sceneAdParams.getAidListener();
                }
                // The listener fires when there is no previous aid or when the aid or code
                // differs. For example, (0,"x") fires, a repeat of (0,"x") is skipped, and (1,"x")
                // fires. The last values change only when a listener exists.
                if (aidListener != null && (TextUtils.isEmpty(lastAid)
                        || !TextUtils.equals(lastAid, aid)
                        || lastCode != resultCode)) {
                    lastCode = resultCode;
                    lastAid = aid;
                    aidListener.onAidResult(resultCode, aid);
                }
                // Binding runs on every callback, whether or not a listener was set.
                pendingAid = aid;
                bindUuid();

                if (LogUtils.isLogEnable()) {
                    String tipText;
                    if (resultCode == 2) {
                        tipText = StringDecoder.decode("");
                    } else if (resultCode == 1) {
                        tipText = StringDecoder.decode("");
                    } else {
                        tipText = StringDecoder.decode("");
                    }
                    String message = StringDecoder.decode("") + aid + StringDecoder.decode("") + tipText;
                }
            }
        });
    }

    /**
     * 检查风控
     */
    void checkRiskControl(final SceneAdParams sceneAdParams) {
        String tipText;
        // With null params or the feature off, the engine is never asked for an id.
        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            tipText = StringDecoder.decode("");
            return;
        }

        // The code is sorted into 0, 1, -1, -2 or other only when logging is enabled; it changes
        // no behaviour.
        int resultCode = requestUuid(sceneAdParams);
        if (LogUtils.isLogEnable()) {
            if (resultCode == 0) {
                tipText = StringDecoder.decode("");
            } else if (resultCode == 1) {
                tipText = StringDecoder.decode("");
            } else if (resultCode == -1) {
                tipText = StringDecoder.decode("");
            } else if (resultCode == -2){
                tipText = StringDecoder.decode("");
            } else {
                tipText = StringDecoder.decode("");
            }
            String message = StringDecoder.decode("") + tipText;
        }
    }

    /**
     * 绑定 uuid
     */
    void bindUuid() {
        if (!needsBinding(pendingAid)) {
            return;
        }
        String tipText = StringDecoder.decode("");
        // The final local copy lets the success callback record exactly the aid that was sent,
        // even if pendingAid is replaced in the meantime.
        final String aid = pendingAid;
        // 将 uuid 绑定到服务器
        IUserService service = ModuleService.getService(IUserService.class);
        if (service == null) {
            return;
        }
        // On success the aid is persisted as bound; on error nothing is stored.
        service.bindUuidFormAid(aid, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 记录绑定成功
                MmkvProvider.getMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""), aid);

                String tipText = StringDecoder.decode("") + aid;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String tipText = StringDecoder.decode("")
                        + (error == null ? StringDecoder.decode("") : error.getMessage());
            }
        });
    }

    /**
     * Three checks, in order: a non-empty aid, an available service with a user, and an aid that
     * differs from the one stored.
     */
    private boolean needsBinding(String aid) {
        String tipText;
        if (TextUtils.isEmpty(aid)) {
            tipText = StringDecoder.decode("");
            return false;
        }

        IUserService service = ModuleService.getService(IUserService.class);
        if (service == null || service.getWxUserInfo() == null) {
            // 微信用户未登录
            tipText = StringDecoder.decode("");
            return false;
        }

        // TextUtils.equals handles null, so when nothing is stored yet (null) a non-empty aid
        // still counts as unbound and binding goes ahead.
        String boundAid = MmkvProvider.getMmkv(StringDecoder.decode("")).getString(tagB, null);
        if (TextUtils.equals(boundAid, aid)) {
            // 已经绑定过了
            tipText = StringDecoder.decode("");
            return false;
        }

        return true;
    }

    void initRiskControl(Context context, SceneAdParams sceneAdParams) {
        String tipText;
        // A null context returns before any engine call.
        if (context == null) {
            return;
        }

        if (sceneAdParams == null || !sceneAdParams.isEnableAidRiskManagement()) {
            tipText = StringDecoder.decode("");
            return;
        }

        // Only code 0 goes on to request the id; any other code ends here with no retry.
        int resultCode = initRiskEngine(context);
        if (resultCode == 0) {
            tipText = StringDecoder.decode("");
            checkRiskControl(sceneAdParams);
        } else {
            tipText = StringDecoder.decode("");
        }
    }
}
