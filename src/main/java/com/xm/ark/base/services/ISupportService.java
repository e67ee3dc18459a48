/*
 * Declares support entry points for the agreement and policy pages, the coin and sign-in dialogs
 * and a sign-in activity, with an EmptyService fallback.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * 功能模块服务（协议页、签到、加金币弹窗）
 */
public interface ISupportService extends IModuleService {

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void openAddCoinDialog(Context context, JSONObject data);

    void showSignInDialog(String signInfo, SceneAdPath path);

    void showZjtxNewUserDialog(String adId);

    /**
     * The Intent is handed over as given; the fallback starts nothing.
     */
    void openSignFuliActivity(Context context, Intent intent);

    /**
     * 没有功能模块时的默认实现：什么都不做
     */
    class EmptyService implements ISupportService {

        /**
         * Every fallback method returns without using its arguments or calling back. Callers
         * therefore get no sign that nothing happened, unlike the user and WeChat fallbacks, which
         * report failure.
         */
        @Override
        public void init(Application application) {
        }

        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject data) {
        }

        @Override
        public void showSignInDialog(String signInfo, SceneAdPath path) {
        }

        @Override
        public void showZjtxNewUserDialog(String adId) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
        }
    }
}
