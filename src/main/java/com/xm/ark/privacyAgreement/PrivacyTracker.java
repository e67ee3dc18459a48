/*
 * Sends Sensors analytics events for the privacy dialogs through SensorsDataTracker, each carrying
 * a JSONObject of integer properties. Callers pass popup type 1 for the first consent dialog and 3
 * for the version-change notice. Where a choice is involved, they also pass an item code.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.sensorsdata.SensorsDataTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyTracker {

    /**
     * 用户打开隐私协议弹窗
     *
     * @param type 弹窗类型, 1-首次隐私协议弹窗
     */
    public static void trackAgreementAction(int type) {
        JSONObject jsonObject = new JSONObject();

        // A JSONException is only logged, and the event is still sent with whatever properties
        // were put before the failure.
        try {
            jsonObject.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 用户选择是否同意隐私协议
     *
     * @param type 1-首次隐私协议弹窗
     * @param item 1-用户选择同意,2-不同意
     */
    public static void trackAgreementClick(int type, int item) {
        JSONObject jsonObject = new JSONObject();
        // item is put before type, so a failure on the second put still leaves item in the event.
        try {
            jsonObject.put(StringDecoder.decode(""), item);
            jsonObject.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 用户点击用户协议或隐私政策
     *
     * @param type 弹窗类型, 1-首次隐私协议弹窗
     * @param item 1-用户协议, 2-隐私政策
     */
    public static void trackPolicyClick(int type, int item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), item);
            jsonObject.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track(StringDecoder.decode(""), jsonObject);
    }

}
