/*
 * Implements ISupportService by turning each request into an Activity launch. Agreement and policy
 * URLs from the scene params open in the common web view, and the dialog and sign-in screens
 * receive their config as string extras. Each launch goes through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for starts
 * outside an Activity.
 */
package com.xm.ark.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 功能模块服务：协议页、签到页、签到与奖励弹窗（由 ModuleService 找到）
 */
@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    @Override
    public void launchAgreementPage(Context context) {
        // Missing scene params give a null URL, which openWebPage ignores, so nothing opens.
        openWebPage(context, SdkInitializer.getSceneParams() != null ? SdkInitializer.getSceneParams().getAgreementPageUrl() : null);
    }

    @Override
    public void launchPolicyPage(Context context) {
        openWebPage(context, SdkInitializer.getSceneParams() != null ? SdkInitializer.getSceneParams().getPolicyPageUrl() : null);
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject data) {
        Intent intent = new Intent(context, GeneralWinningDialog.class);
        // The JSON is passed as text, so the dialog has to parse it again; a null data throws
        // here.
        intent.putExtra(GeneralWinningDialog.CONFIG_STRING, data.toString());
        start(context, intent);
    }

    @Override
    public void showSignInDialog(String signInfo, SceneAdPath path) {
        // The application context is never an Activity, so start always adds
        // FLAG_ACTIVITY_NEW_TASK on this path.
        Intent intent = new Intent(SdkInitializer.getApplication(), SignInDialog.class);
        intent.putExtra(StringDecoder.decode(""), path);
        intent.putExtra(SignInDialog.CONFIG_STRING, signInfo);
        start(SdkInitializer.getApplication(), intent);
    }

    @Override
    public void showZjtxNewUserDialog(String config) {
        Intent intent = new Intent(SdkInitializer.getApplication(), ZjtxNewUserDialog.class);
        intent.putExtra(ZjtxNewUserDialog.CONFIG_STRING, config);
        start(SdkInitializer.getApplication(), intent);
    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // setClass replaces whatever component the caller's intent targeted and keeps its extras
        // and flags.
        intent.setClass(context, SceneSdkSignFuliActivity.class);
        start(context, intent);
    }

    private static void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(StringDecoder.decode(""), url);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
