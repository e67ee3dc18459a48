/*
 * Process-wide singleton that sends two sign-in requests through a SignDialogNetController and
 * reports them over the default EventBus. Each call first posts a state-0 event, then either a
 * state-1 event carrying the response parsed by fastjson or a state-2 event without data on a
 * network error. Nothing pairs an outcome with its start event, so subscribers can't tell
 * overlapping calls apart.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.controller.SignDialogNetController;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInDataEvent;
import com.xm.ark.support.functions.zjtxSignInDialog.event.ZjtxSignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * ZjtxSignInDialog 的签到请求：与 SignInDialogController 走同一组接口，结果以 Zjtx 事件发出
 */
public class ZjtxSignInDialogController {
    /**
     * volatile makes the double-checked locking in getIns publish a fully built instance to other
     * threads.
     */
    private volatile static ZjtxSignInDialogController instance;

    private final SignDialogNetController netController;

    private ZjtxSignInDialogController(Context context) {
        // Keeping only the application context stops the long-lived singleton from holding an
        // Activity.
        netController = new SignDialogNetController(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static ZjtxSignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (ZjtxSignInDialogController.class) {
                if (instance == null) {
                    instance = new ZjtxSignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询关闭时是否展示广告
     */
    public void hasShowCloseAd(int enterType) {
        // Posted synchronously before the request goes out, so subscribers always get the start
        // state first.
        EventBus.getDefault().post(new ZjtxSignInShowAdEvent(0));
        // The response JSONObject is turned back into a string and reparsed into SignInShowAdBean
        // before posting.
        netController.requestSignByIndex(enterType,
                jsonObject -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(1,
                        JSON.parseObject(jsonObject.toString(), SignInShowAdBean.class))),
                volleyError -> EventBus.getDefault().post(new ZjtxSignInShowAdEvent(2)));
    }

    /**
     * 领取双倍签到奖励
     */
    public void postDouble() {
        EventBus.getDefault().post(new ZjtxSignInDataEvent(0));
        // Takes no enter type; the success JSON is parsed into SignInDoubleBean for the state-1
        // event.
        netController.requestSignStatus(
                jsonObject -> EventBus.getDefault().post(new ZjtxSignInDataEvent(1,
                        JSON.parseObject(jsonObject.toString(), SignInDoubleBean.class))),
                volleyError -> EventBus.getDefault().post(new ZjtxSignInDataEvent(2)));
    }
}
