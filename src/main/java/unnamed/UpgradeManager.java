/*
 * Checks a server endpoint for upgrade information, downloads a newer APK and, once the APK is on
 * disk, prompts the user through a dialog shown on the current top activity or installs it
 * directly. Requests go from checkUpgrade to requestUpgradeInfo and handleResponse, which drops
 * null or outdated answers, then to handleUpgrade, which either downloads or restores a download
 * persisted by an earlier run. The download listeners store apkFile and persist its path, then
 * showLoadingAndCheck and verifyCachedApk install it. Separately, registerActivityListener makes
 * each top-activity event call showUpgradeDialog. One shared instance holds the activity,
 * upgradeBean, apkFile and the flags, and init must run before checkUpgrade so ApkManager has a
 * Context and the gate is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.ThreadUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查应用是否需要升级
 * 下载<i>新版本apk</i>并弹出升级对话框
 */
public class UpgradeManager {

    public static final String TAG = UpgradeManager.class.getSimpleName();

    /**
     * Relative path that NetworkParams.buildServerUrl turns into the full upgrade URL in
     * requestUpgradeInfo.
     */
    public static final String upgradeApiPath = StringDecoder.decode("");
    /**
     * Substrings matched against Activity.toString() in isIgnoredActivity; the static block below
     * fills the list once, at class load.
     */
    private static final List<String> ignoredActivityNames = new ArrayList<>();

    static {
        // 对话框展示拦截页面
        ignoredActivityNames.add(StringDecoder.decode(""));
        ignoredActivityNames.add(StringDecoder.decode(""));
    }

    private UpgradeManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, when getInstance first touches
     * this class.
     */
    private static class InstanceHolder {
        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    private ActivityGate interceptor;
    /**
     * Top activity taken from the last accepted activity event; it is the dialog's host and is
     * checked by showLoadingAndCheck.
     */
    private Activity activity;
    private CheckUpgradeDialog upgradeDialog;
    /**
     * Non-null means a newer APK is ready; hasCachedApk and every install path read this field.
     */
    private File apkFile = null;
    private UpgradeBean upgradeBean;
    /**
     * Cleared by hasCachedApk once an APK is cached, and by the dialog's cancel, confirm and
     * install actions; showUpgradeDialog stops early when it is false and no APK is cached.
     */
    private boolean shouldCheck = true;
    /**
     * Set in showUpgradeDialog and never reset in this class, so the dialog is built at most once
     * per process.
     */
    private boolean upgradeInProgress = false;
    /**
     * Keep each dialog-shown statistic to a single report per process.
     */
    private boolean loadingReported = false;
    private boolean dialogShownReported = false;

    private static UpgradeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The Context goes to ApkManager first because every later download and install call depends
     * on it.
     */
    public static void init(Context context, ActivityGate checkController) {
        ApkManager.init(context); // 初始化 Download 依赖的 Context
        UpgradeManager.getInstance().setInterceptor(checkController); // 设置 Activity 控制器
    }

    public void setInterceptor(ActivityGate interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 请求网络，检查应用版本更新
     */
    public static void checkUpgrade() {
        // A null callback means results surface only through the dialog, installs and statistics.
        UpgradeManager.getInstance().requestUpgradeInfo(null);
    }

    /**
     * 是否已下载新版本，等待安装
     *
     * @return <code>true</code> 已下载安装包
     */
    public static boolean hasCachedUpgrade() {
        // Goes through hasCachedApk, so a true result also clears shouldCheck.
        return UpgradeManager.getInstance().hasCachedApk();
    }

    /**
     * 请求网络，获取升级信息
     *
     * @param callback 检查升级回调
     */
    private void requestUpgradeInfo(final UpgradeCallback callback) {
        // The response arrives already parsed as UpgradeBean; onSuccess forwards it to
        // handleResponse.
        HttpClient.get(NetworkParams.buildServerUrl(upgradeApiPath))
                .enqueue(new IResponse<UpgradeBean>() {

                    @Override
                    public void onSuccess(UpgradeBean response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        // On failure the stored upgradeBean and apkFile are left as they were;
                        // only the callback hears of it.
                        if (callback != null) {
                            callback.onResult(false, StringDecoder.decode("") + code + StringDecoder.decode("") + errorMessage);
                        }
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    // Clears both fields on a null answer or when the installed version is
                    // strictly above maxVersion, so no stale dialog or install follows. Example:
                    // app 120, max 118 gives 120 > 118 and stops; app 118, max 118 continues.
                    private void handleResponse(UpgradeBean upgrade) {
                        // 接口未请求到更新信息
                        if (upgrade == null) {
                            if (callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }

                        // 当前版本大于 upgrade 最大版本
                        if (ApkManager.getAppVersionCode() > upgrade.getMaxVersion()) {
                            if (callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            StringDecoder.decode("");
                            return;
                        }

                        // Kept so the download, the dialog and the persisted JSON all read the
                        // same bean.
                        upgradeBean = upgrade;
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                        handleUpgrade(callback);
                    }
                });
    }

    /**
     * Forced updates always download. Optional ones use a persisted boolean: the first run sets it
     * and downloads, and every later run only restores what the earlier download saved.
     */
    private void handleUpgrade(UpgradeCallback callback) {
        // 非强制更新：仅首次直接下载，之后恢复已缓存的安装包
        if (!upgradeBean.getIsNeedForceUpdate()) {
            boolean alertCancel = MmkvUtils.getBoolean(StringDecoder.decode(""));
            if (!alertCancel) {
                MmkvUtils.putBoolean(StringDecoder.decode(""), true);
                registerActivityListener();
                downloadUpgrade(callback);
            } else {
                restoreCachedUpgrade();
            }
        } else {
            registerActivityListener();
            downloadUpgrade(callback);
        }
    }

    /**
     * try to restore cached apk file
     */
    private void restoreCachedUpgrade() {
        // Needs both the persisted APK path and the bean JSON; if either is empty, nothing is
        // restored and apkFile stays as it was.
        String testFile = MmkvUtils.getString(StringDecoder.decode(""));
        String testBean = MmkvUtils.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(testFile)) {
            if (!TextUtils.isEmpty(testBean)) {
                upgradeBean = JSON.parseObject(testBean, UpgradeBean.class);
                apkFile = new File(testFile);
                // A second persisted flag limits activity-listener registration from this path to
                // the first restore across runs.
                if (!MmkvUtils.getBoolean(StringDecoder.decode(""))) {
                    StringDecoder.decode("");
                    MmkvUtils.putBoolean(StringDecoder.decode(""), true);
                    registerActivityListener();
                } else {
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 下载APK文件
     *
     * @param callback 升级回调接口
     */
    private void downloadUpgrade(UpgradeCallback callback) {
        StringDecoder.decode("");
        // Saves the bean as JSON before downloading so restoreCachedUpgrade can rebuild it in a
        // later run.
        MmkvUtils.putString(StringDecoder.decode(""), JSON.toJSONString(upgradeBean));
        ApkManager.downloadApk(upgradeBean.getUrl(), new ApkManager.DownloadListener2() {

            @Override
            public void onError(Throwable t) {
                StringDecoder.decode("");
                // Errors leave apkFile untouched; any open dialog is closed and the callback gets
                // false.
                StatisticsReporter.reportEventWithSecondary(StringDecoder.decode(""), t.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (null != callback) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkManager.setVersionCode(progress);
            }

            @Override
            public void onDownloaded(File file) {
                // A version of -1 skips the delete branch and then fails the newer-than-app test,
                // so nothing is stored.
                int downloadApkVersion = ApkManager.getApkVersionCode(file.getAbsolutePath());
                StringDecoder.decode("");

                // 下载的版本不高于最大版本时删除文件并重新下载
                if (downloadApkVersion != -1 && upgradeBean.getMaxVersion() >= downloadApkVersion) {
                    // should clean file
                    if (file.exists()) {
                        // Example: maxVersion 118 and a downloaded version 118 give 118 >= 118, so
                        // the file is deleted and one more attempt starts; version 119 with app
                        // 117 goes to the else branch and is stored.
                        file.delete();
                    }
                    downloadApkSilently(callback);
                } else { // 升级Apk

                    if (downloadApkVersion > ApkManager.getAppVersionCode()) {

                        apkFile = file;

                        // && binds tighter than ||, so the toast shows when no dialog exists, or
                        // when a dialog exists but is hidden and the update is forced.
                        if (upgradeDialog == null
                                || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                            // 展示加载提示并校验安装包
                            ThreadUtils2.runOnUi(() -> showLoadingAndCheck());
                        }

                        StatisticsReporter.reportEventWithTertiary(StringDecoder.decode(""), "" + downloadApkVersion);

                        // The absolute path is persisted for restoreCachedUpgrade; the bean JSON
                        // was saved earlier in this method.
                        MmkvUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());

                        StringDecoder.decode("");
                    }
                }
            }
        });
    }

    /**
     * Runnable-friendly form of verifyCachedApk, used by the delayed background task.
     */
    private void checkCachedApk() {
        verifyCachedApk(null);
    }

    /**
     * Installs only when the APK's package name equals this app's and its version is strictly
     * higher. A failed install or a not-newer APK clears apkFile. A package mismatch reports false
     * but keeps the file.
     */
    private void verifyCachedApk(UpgradeCallback callback) {
        if (!hasCachedApk()) {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }

        int apkVersion = ApkManager.getApkVersionCode(apkFile.getAbsolutePath());
        String apkPackageName = ApkManager.getApkPackageName(apkFile.getAbsolutePath());

        // is app package name consistent
        if (!TextUtils.isEmpty(apkPackageName) && apkPackageName.equals(AppUtils.getAppPackageName())) {
            // 安装包版本高于当前版本
            if (apkVersion > ApkManager.getAppVersionCode()) {
                // The install statistic is sent whether or not installApk succeeds.
                boolean install = ApkManager.installApk(apkFile);
                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                if (!install) {
                    if (callback != null) {
                        callback.onResult(false, StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");
                    apkFile = null;
                }
            } else {
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
                // A not-newer APK also closes the dialog, so the user is not prompted about it.
                ToastUtils.showShort(StringDecoder.decode(""));
                StringDecoder.decode("");
                apkFile = null;
            }
        } else {
            if (callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
        }
    }

    /**
     * The shown code passes true only from the dialog's confirm and install actions; every failure
     * path passes false.
     */
    public interface UpgradeCallback {
        /**
         * 执行结果回调
         *
         * @param success 执行成功
         * @param message 返回信息
         */
        void onResult(boolean success, String message);
    }

    /**
     * 注册 activity 启动监听
     */
    private void registerActivityListener() {
        EventBus.register(null, this::onTopActivityChanged);
    }

    /**
     * 获取新页面提示检查更新
     *
     * @param state 页面状态
     */
    private void onTopActivityChanged(Integer state) {
        // Only events carrying 3 open the dialog; each accepted event replaces the stored activity
        // before showing.
        if (state.equals(3)) {
            Activity newTopActivity = ActivityUtils.getTopActivity();
            if (isIgnoredActivity(newTopActivity)) {
                return;
            }
            activity = newTopActivity;
            showUpgradeDialog(null);
        }
    }

    /**
     * 当前页面是用于提示升级无效时的页面
     *
     * @param activity 检查升级所在的页面
     * @return true 无效的页面
     */
    private boolean isIgnoredActivity(Activity activity) {
        // Each entry matches any activity whose toString contains it.
        String name = activity.toString();
        for (String ignoredName : ignoredActivityNames) {
            if (name.contains(ignoredName)) {
                return true;
            }
        }

        // With no gate set, every activity not matched by name is allowed.
        return interceptor != null && !interceptor.canShowIn(activity);
    }

    /**
     * 显示升级对话框
     */
    private void showUpgradeDialog(UpgradeCallback callback) {
        // Calling hasCachedApk here can itself clear shouldCheck when an APK is cached.
        if (!shouldCheck && !hasCachedApk()) {
            return;
        }

        if (!isActivityAlive()) {
            return;
        }

        if (upgradeInProgress) {
            return;
        }

        // The finally block marks the upgrade in progress even if dismiss throws and before the
        // null-bean check, so a later call returns at the upgradeInProgress test even when no
        // dialog was built.
        try {
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }

        } catch (Exception e) {
            // 忽略关闭旧对话框时的异常
        } finally {
            upgradeDialog = null;
            upgradeInProgress = true;
        }

        if (upgradeBean == null) {
            return;
        }

        upgradeDialog = new CheckUpgradeDialog(activity, upgradeBean);
        upgradeDialog.setListener(new CheckUpgradeDialog.UpgradeDialogListener() {
            // Cancelling still installs a cached APK through verifyCachedApk, with no callback.
            @Override
            public void onCancel() {
                UpgradeManager.this.shouldCheck = false;
                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                if (hasCachedApk()) {
                    verifyCachedApk(null);
                }
            }

            @Override
            public void onConfirm() {
                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                // 后续不再检查更新
                UpgradeManager.this.shouldCheck = false;
                if (null != callback) {
                    callback.onResult(true, StringDecoder.decode(""));
                }
            }

            @Override
            public void onInstall() {
                StatisticsReporter.reportEvent(StringDecoder.decode(""));
                // 后续不再检查更新
                UpgradeManager.this.shouldCheck = false;
                if (null != callback) {
                    callback.onResult(true, StringDecoder.decode(""));
                }
            }
        });

        try {
            // Exceptions from show, such as a window that is no longer valid, are swallowed. The
            // statistic sent depends on whether an APK is already cached.
            upgradeDialog.show();
            if (hasCachedApk()) {
                if (!dialogShownReported) {
                    StatisticsReporter.reportEvent(StringDecoder.decode(""));
                    dialogShownReported = true;
                }
            } else {
                if (!loadingReported) {
                    StatisticsReporter.reportEvent(StringDecoder.decode(""));
                    loadingReported = true;
                }
            }
        } catch (Exception e) {
            // 忽略对话框展示失败
        }
    }

    /**
     * Runs on the UI thread after a download. It needs an activity from an earlier event; with
     * none, nothing is shown or installed here. The custom-view toast gives a loading hint, and
     * verification runs on a background thread 2000 ms later.
     */
    private void showLoadingAndCheck() {
        if (hasCachedApk() && activity != null && !isIgnoredActivity(activity)) {
            Toast toast = new Toast(Utils.getApp());
            View view = View.inflate(Utils.getApp(), R.layout.huyi_dialog_app_upgrade_loading, null);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

            ThreadUtils2.runOnBackgroundDelayed(this::checkCachedApk, 2000);

            StringDecoder.decode("");
        }
    }

    /**
     * 是否已下载新APK文件
     *
     * @return true 已下载文件
     */
    private boolean hasCachedApk() {
        // Has a side effect: while shouldCheck is true, finding a cached APK sets it false.
        // Example: with shouldCheck true and apkFile set, it returns true and shouldCheck becomes
        // false; with apkFile null, both stay as they were.
        boolean hasCachedApk = apkFile != null;
        if (shouldCheck) {
            shouldCheck = !hasCachedApk;
        }
        return hasCachedApk;
    }

    /**
     * 页面存活状态
     *
     * @return true 页面存活
     */
    private boolean isActivityAlive() {
        // Guards against attaching a dialog to a destroyed or finishing window.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 重新下载APK文件
     */
    private void downloadApkSilently(final UpgradeCallback callback) {
        // Second download attempt with no further retry: if the new file is again not above
        // maxVersion, which includes -1, the callback gets false and the file is kept.
        StringDecoder.decode("");
        ApkManager.downloadApk(upgradeBean.getUrl(), new ApkManager.DownloadListener2() {
            @Override
            public void onError(Throwable t) {
                StringDecoder.decode("");
                StatisticsReporter.reportEventWithSecondary(StringDecoder.decode(""), t.toString());
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if (null != callback) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkManager.setVersionCode(progress);
            }

            @Override
            public void onDownloaded(File file) {
                int downloadApkVersion = ApkManager.getApkVersionCode(file.getAbsolutePath());
                StringDecoder.decode("");

                // 下载的版本不高于最大版本
                if (upgradeBean.getMaxVersion() >= downloadApkVersion) {
                    if (null != callback) {
                        callback.onResult(false, StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");
                } else { // 升级Apk

                    if (downloadApkVersion > ApkManager.getAppVersionCode()) {

                        apkFile = file;

                        if (upgradeDialog == null
                                || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                            // 展示加载提示并校验安装包
                            ThreadUtils2.runOnUi(() -> showLoadingAndCheck());
                        }

                        // Here the path is persisted before the statistic is sent, the reverse of
                        // the first download.
                        MmkvUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());

                        StatisticsReporter.reportEventWithTertiary(StringDecoder.decode(""), "" + downloadApkVersion);
                        StringDecoder.decode("");
                    }
                }
            }
        });
    }
}
