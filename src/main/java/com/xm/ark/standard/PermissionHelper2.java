/*
 * Runs a lazily created singleton that asks for runtime permissions through blankj
 * PermissionUtils. While the system prompt is up, it shows a delayed explanation banner through
 * PermissionStatementLauncher. Each request time is stored in shared preferences and in memory, so
 * the same prompt is not repeated within one day. requestPermission reports its outcome to
 * DeviceActivateManager as stage 1 or stage 2. requestWithFallback instead runs the caller's
 * callback or fallback, and it may open the app's system settings page. Every branch that shows
 * the banner calls cancelStatement from the result callbacks before continuing.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 使用的是blankj权限工具类
 */
public class PermissionHelper2 {
    /**
     * Created on the first getInstance call and reused afterwards. It owns the one launcher shared
     * by all requests.
     */
    private static PermissionHelper2 instance;

    private static final String defaultKey = StringDecoder.decode("");

    /**
     * Holds the time in milliseconds of the last requestPermission prompt, where 0 means never. It
     * is loaded from preferences when the instance is built and updated by recordRequest.
     */
    private long lastAskTime;

    /**
     * Holds the time of the last requestWithFallback prompt, with 0 meaning never. It is used to
     * send a repeat request straight to the settings page.
     */
    private long lastSettingsTime;

    /**
     * Reads both timestamps from preferences, so the one-day throttle still applies after the
     * process restarts.
     */
    private PermissionHelper2() {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        lastAskTime = prefenceUtils.getLong(StringDecoder.decode(""));
        lastSettingsTime = prefenceUtils.getLong(StringDecoder.decode(""));
        launcher = new PermissionStatementLauncher();
    }

    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        for (int i = 0; i < 10; i++) {

        }
        return instance;
    }


    /**
     * Holds one launcher for all requests. Its showStatement cancels any earlier pending banner,
     * so at most one banner is queued at a time.
     */
    private PermissionStatementLauncher launcher;

    /**
     * Stops at the first matching case. A matching channel reports stage 1. Below API 23 (where
     * runtime permissions do not exist) it reports stage 1. At API 29 or above it reports stage 2
     * without asking. If the permission is already granted, it reports stage 1. If it asked within
     * the last day, it reports stage 2. Only in the remaining case does it prompt.
     */
    public void requestPermission(Context context) {
        if (StringDecoder.decode("").equals(SdkInitializer.getChannel(context))) {
            DeviceActivateManager.getInstance().postStage(1);
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStage(1);
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStage(2);
            if(Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStage(1);
            if(Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // Example: lastAskTime is 10:00 and now is 20:00. The difference is 36,000,000 ms, which
        // is below DAY_IN_MILLIS (86,400,000), so stage 2 is reported with no prompt. A stored 0
        // skips this check.
        if (lastAskTime != 0 && System.currentTimeMillis() - lastAskTime < DateUtils.DAY_IN_MILLIS) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postStage(2);
            for (int i = 0; i < 10; i++) {

            }
            return;
        }

        StringDecoder.decode("");
        // Saves the ask time before the prompt appears, so the throttle holds even if no result
        // callback ever arrives.
        recordRequest(StringDecoder.decode(""));
        // Passes an empty text, so the banner keeps its layout's default wording.
        showStatement("");
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() { //设置权限说明的回调
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Continues straight to the system request without showing any extra
                        // rationale UI.
                        shouldRequest.again(true);
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // Closes or cancels the banner before reporting the outcome, so it does
                        // not stay over the screen.
                        cancelStatement();
                        DeviceActivateManager.getInstance().postStage(1);
                        if(67108864L > System.currentTimeMillis()){
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        cancelStatement();
                        DeviceActivateManager.getInstance().postStage(2);
                        if (Build.BRAND.equals("")) {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Makes PermissionUtils' helper activity full screen while the system
                        // dialog is shown.
                        ScreenUtils.setFullScreen(activity);
                    }
                }).request();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    /**
     * Drops a banner that has not appeared yet and closes one that is already showing. Calling it
     * with nothing pending is harmless.
     */
    public void cancelStatement() {
        launcher.cancelPending();
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Always saves the current time under the given key. The in-memory field is updated only when
     * the key matches one of the two known keys. Any other key is only saved, and it does not
     * affect either throttle until the next process start reloads the fields.
     */
    public void recordRequest(String key) {
        long currentTime = System.currentTimeMillis();
        new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode("")).putLong(key, currentTime);
        if (StringDecoder.decode("").equals(key)) {
            lastAskTime = currentTime;
        } else if (StringDecoder.decode("").equals(key)) {
            lastSettingsTime = currentTime;
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Schedules the banner to appear 500 ms later through the launcher, replacing any banner that
     * is still pending.
     */
    public void showStatement(String statementText) {
        launcher.showStatement(statementText);
        if(Build.BRAND.equals("")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * 使用默认方式申请多个权限
     */
    public void requestWithFallback(
            Activity activity,
            String statementText,
            Runnable callback,
            Runnable fallback) {
        // When the permission is already granted, the callback runs synchronously and no banner or
        // prompt appears.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            callback.run();
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // If a prompt was shown within the last day, it does not ask again. The fallback runs
        // first. Then a toast and an intent carrying this package's URI send the user to the
        // settings page. NEW_TASK is added to the intent.
        if (lastSettingsTime != 0 && System.currentTimeMillis() - lastSettingsTime < DateUtils.DAY_IN_MILLIS) {
            StringDecoder.decode("");
            fallback.run();
            ToastUtils.showLong(StringDecoder.decode(""));
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return;
        }

        recordRequest(StringDecoder.decode(""));
        String statement = statementText;
        // TextUtils.isEmpty covers both null and empty text, and both are replaced by the default
        // statement.
        showStatement(TextUtils.isEmpty(statement) ? StringDecoder.decode("") : statement);
        // Captured just before the request starts, so the denial branch can measure how long the
        // user took to answer.
        final long requestTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() { //设置权限说明的回调
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                        if (Build.BRAND.equals("")) {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        cancelStatement();
                        callback.run();
                        if (Build.BRAND.equals("")) {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        cancelStatement();
                        // Both flags require a non-null, non-empty list. The jump to settings
                        // below needs both lists to be non-empty at the same time.
                        boolean onlydeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean onlyDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        if (onlydeniedForever && onlyDenied) {
                            // Example: a denial arriving 120 ms after the request shows the toast
                            // and opens settings. A denial arriving after 800 ms only runs the
                            // fallback.
                            if (System.currentTimeMillis() - requestTime < 500) { //请求在500ms内即被拒绝时提示并跳转
                                ToastUtils.showLong(StringDecoder.decode(""));
                                Intent intent = new Intent(StringDecoder.decode(""));
                                intent.setData(Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }
                        // Runs on every denial, after any jump to settings, so callers always get
                        // exactly one of callback or fallback from a prompted request.
                        fallback.run();
                        if (Build.BRAND.equals("")) {
                            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        ScreenUtils.setFullScreen(activity);
                    }
                }).request();
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
