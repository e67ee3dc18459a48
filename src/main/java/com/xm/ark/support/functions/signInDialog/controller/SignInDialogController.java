/*
 * A process-wide singleton that runs the sign-in dialog's network calls and reports the outcomes
 * as EventBus events instead of callbacks. Each public method gets a request from
 * SignDialogNetController, parses the JSON reply into a bean with fastjson, and posts an event
 * tagged with an integer code. hasShowCloseAd and postDouble post 0 before sending, then 1 with
 * the bean on success or 2 on error. postJddSignInThreeTimesAward posts only 2 with a bean or 3.
 * Subscribers have to be registered on the default EventBus before these methods are called, or
 * they miss the early events.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.sign.SignInDoubleBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.support.functions.signInDialog.event.SignInDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SignInDialogController {
    /**
     * The field is volatile so that the double-checked locking in getIns publishes a fully
     * constructed instance to other threads.
     */
    private volatile static SignInDialogController instance;

    private Context appContext;
    private final SignDialogNetController netController;

    private SignInDialogController(Context context) {
        // Holding the application context means the long-lived singleton never keeps an Activity
        // alive.
        appContext = context.getApplicationContext();
        netController = new SignDialogNetController(appContext);
    }

    /**
     * The context is used only by the first call that creates the instance; later calls ignore
     * their argument.
     */
    public static SignInDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (SignInDialogController.class) {
                if (instance == null) {
                    instance = new SignInDialogController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询是否有开启任意广告
     */
    public void hasShowCloseAd(int enterType) {
        // The 0 event is posted before the request starts, so subscribers always see it before the
        // 1 or 2 result.
        EventBus.getDefault().post(new SignInShowAdEvent(0));
        // enterType is passed to requestSignByIndex as its day value, so it becomes part of the
        // request URL.
        netController.requestSignByIndex(enterType, new Response.Listener<JSONObject>() {
                                  @Override
                                  public void onResponse(JSONObject jsonObject) {
                                      // The JSONObject is turned back into text so fastjson can
                                      // bind it to the bean class.
                                      SignInShowAdBean signInShowAdBean = JSON.parseObject(jsonObject.toString(), SignInShowAdBean.class);
                                      EventBus.getDefault().post(new SignInShowAdEvent(1, signInShowAdBean));
                                  }
                              }, new Response.ErrorListener() {
                                  @Override
                                  public void onErrorResponse(VolleyError volleyError) {
                                      EventBus.getDefault().post(new SignInShowAdEvent(2));
                                  }
                              }
        );
    }

    /**
     * 获取双倍签到的数据
     */
    public void postDouble() {
        EventBus.getDefault().post(new SignInDataEvent(0));
        netController.requestSignStatus(new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject jsonObject) {
                                                // The parsed bean travels inside the code-1 event;
                                                // subscribers read it from there.
                                                SignInDoubleBean signInDoubleBean = JSON.parseObject(jsonObject.toString(), SignInDoubleBean.class);
                                                EventBus.getDefault().post(new SignInDataEvent(1, signInDoubleBean));
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                EventBus.getDefault().post(new SignInDataEvent(2));
                                            }
                                        }
        );
    }

    /**
     * 获取连续三天签到的金豆奖励
     */
    public void postJddSignInThreeTimesAward() {
        // Unlike the other two methods, this one posts no event before sending, so subscribers
        // learn only the final result.
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
                                          @Override
                                          public void onResponse(JSONObject jsonObject) {
                                              SignInJddAwardBean signInDoubleBean = JSON.parseObject(jsonObject.toString(), SignInJddAwardBean.class);
                                              // A null bean or a coin count of 0 is reported with
                                              // the same code 3 as a network error.
                                              if (signInDoubleBean == null || signInDoubleBean.getCoinCount() == 0) {
                                                  EventBus.getDefault().post(new SignInJddDataEvent(3));

                                              } else {
                                                  EventBus.getDefault().post(new SignInJddDataEvent(2, signInDoubleBean));
                                              }

                                          }
                                      }, new Response.ErrorListener() {
                                          @Override
                                          public void onErrorResponse(VolleyError volleyError) {
                                              EventBus.getDefault().post(new SignInJddDataEvent(3));
                                          }
                                      }
        );
    }

}
