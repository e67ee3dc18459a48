/*
 * Drives the app's launch sequence from one activity. start() shows the SDK privacy agreement when
 * no channel value is cached, then runs the launch steps: checks whether the user is new,
 * optionally asks for a permission, and registers for device activation. Activation results feed a
 * fixed chain: requestActivation, fetchConfig, queryStatus, navigateNext. Each step starts the
 * next from both its success and failure callbacks, so one failed request does not stop the chain.
 * State is shared through Preferences (cached channel, cached boolean, enabled flag, status flag)
 * and the activity field, so start() must be called before any other public method.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alpha.io.util.ActivityPreparer;
import com.quavafen.launch.R;
import com.quavafen.stepaward.module.notify.StepNotifyHelper;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.operation.ActivateCallback;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.StatisticsTracker;
import com.obraren.tool.utils.ThreadUtils2;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.util.List;

public abstract class ActivationFlow implements Activator {

    /**
     * Set only by start(). Every callback below reads it, so they depend on start() having run
     * first.
     */
    private AppCompatActivity activity;

    /**
     * Runs after the operation dialog is dismissed or reports a false result. When the cached
     * boolean is false, application init is scheduled on a background thread 1000 ms later.
     * requestActivation is called right away either way, so activation does not wait for that
     * init.
     */
    private void delayedInit() {
        if (!Preferences.isCachedBool()) {
            ThreadUtils2.runOnBackgroundDelayed(new Runnable() {
                @Override
                public void run() {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    StartupManager.getInstance().initApplication(activity.getApplication());
                }
            }, 1000L);
        }
        requestActivation();
    }

    /**
     * Handles the bean delivered to the callback registered in requestSplashAd. A null bean or an
     * empty activityChannel goes straight to fetchConfig. Otherwise the channel is stored in
     * Preferences and StatisticsTracker, and the operation dialog's callbacks decide when
     * delayedInit runs.
     */
    private void onDeviceActivated(DeviceActivateBean deviceActivateBean) {

        if (deviceActivateBean == null || TextUtils.isEmpty(deviceActivateBean.activityChannel)) {
            fetchConfig();
        } else {
            String channelName = deviceActivateBean.activityChannel;
            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                    StringDecoder.decode("") + channelName +
                            StringDecoder.decode("") +
                            ChannelUtils.getChannel(activity) + StringDecoder.decode("") + deviceActivateBean.isNatureChannel);

            Preferences.setCachedValue(channelName);
            StatisticsTracker.setChannel(channelName);

            Preferences.setNatureChannel(deviceActivateBean.isNatureChannel);
            Preferences.setWinningIdea(deviceActivateBean.winningIdea);

            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            // delayedInit runs on dismiss, and on completion only when result is false. A true
            // result does not call it from here.
            SdkInitializer.showOperationDialog(activity, new ActivateCallback() {
                @Override
                public void onDismiss() {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    delayedInit();
                }

                @Override
                public void onComplete(boolean result) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode("") + result,
                            StringDecoder.decode("") + result);
                    if (!result) {
                        delayedInit();
                    }
                }
            });
        }
        // Scheduled on both branches, whether or not a channel came back.
        StepNotifyHelper.scheduleRemainNotify(activity);
    }

    /**
     * Runs setup only while Preferences reports not initialized. The flag is set right after, so
     * later starts skip it.
     */
    private void ensureInitialized() {
        if (!Preferences.isInitialized()) {
            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            StartupManager.setup();
            Preferences.setInitialized(true);
        }
    }

    /**
     * Both activation outcomes continue to fetchConfig, and a failure also reports through
     * NetworkApi. prepare() is issued right after activate() without waiting for its callback.
     * With no StartupManager instance nothing runs and the chain ends here.
     */
    private void requestActivation() {
        if (StartupManager.getInstance() != null) {
            StartupManager.getInstance().activate(activity.getApplicationContext(), false, Preferences.getCachedValue(), Preferences.isCachedBool(), new IResponse<Object>() {
                @Override
                public void onFailure(String code, String msg) {
                    fetchConfig();
                    NetworkApi.getInstance().reportActivation();

                }

                @Override
                public void onSuccess(Object data) {
                    fetchConfig();

                }
            });
            StartupManager.getInstance().prepare(activity.getApplicationContext());
        }
    }

    public abstract void onStatusChanged(boolean status);

    /**
     * The enabled flag changes only when data contains the expected key, so null data or a missing
     * key keeps the stored value. Success and failure both continue to queryStatus.
     */
    public void fetchConfig() {
        //调用接口查询配置
        StartupManager.getInstance().fetchConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data != null && data.containsKey(StringDecoder.decode(""))) {
                    Preferences.setEnabled(data.getBoolean(StringDecoder.decode("")));
                }
                StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode("") + Preferences.isEnabled());
                queryStatus();
            }

            @Override
            public void onFailure(String code, String msg) {
                StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                queryStatus();
            }
        });
    }

    /**
     * Registers the activation callback under id 1. onDeviceActivated runs when the SDK delivers
     * the bean, not during this call.
     */
    public void requestSplashAd() {
        //调用激活
        StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        SdkInitializer.registerCallback(1, deviceActivateBean -> {
            onDeviceActivated(deviceActivateBean);
        });
    }

    /**
     * Entry point. With no cached channel value, the privacy agreement is shown first and the
     * launch steps run from its onDismiss. With a value cached they run at once, in the same
     * order: set the flag true, disable StartupManager, checkNewUser, init the optional provider,
     * launch home, and call loadAd when the cached boolean is false.
     */
    public void start(AppCompatActivity activity) {

        this.activity = activity;

        ensureInitialized();

        StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

        if (TextUtils.isEmpty(Preferences.getCachedValue())) {
            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            SdkInitializer.showPrivacyAgreement(activity, new PrivacyAgreementListener() {
                @Override
                public void onResult(int result) {
                    // Result 2 resets the cached channel to empty and the flag to false. The
                    // cached value is then empty again, so the next start() shows the agreement
                    // again.
                    if (result == 2) {
                        Preferences.setCachedValue("");
                        Preferences.saveCinemaFlag(false);
                        StatisticsTracker.setChannel("");
                    }
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), result + "");
                }

                @Override
                public void onDismiss() {
                    // preInit runs only on this path; the branch for a cached value skips it.
                    SdkInitializer.preInit(activity.getApplication(), false);

                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

                    Preferences.saveCinemaFlag(true);

                    StartupManager.disable();
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

                    checkNewUser();

                    // The provider is optional, and a null one is skipped.
                    if (ProviderRouter.getInstance().getYoProvider() != null) {
                        ProviderRouter.getInstance().getYoProvider().init(activity.getApplicationContext());
                    }

                    HomeLauncher.launch(activity);

                    if (!Preferences.isCachedBool()) {
                        StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        loadAd();
                    }
                }

            });
        } else {
            StartupManager.disable();
            Preferences.saveCinemaFlag(true);

            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

            checkNewUser();

            if (ProviderRouter.getInstance().getYoProvider() != null) {
                ProviderRouter.getInstance().getYoProvider().init(activity.getApplicationContext());
            }

            HomeLauncher.launch(activity);

            if (!Preferences.isCachedBool()) {
                StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                loadAd();
            }
        }

    }

    /**
     * Every outcome reaches requestSplashAd. New users go through checkPermissions first; existing
     * users and failed checks go directly.
     */
    public void checkNewUser() {
        StartupManager.getInstance().checkNewUser(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    checkPermissions();
                } else {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestSplashAd();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                requestSplashAd();
            }
        });
    }

    /**
     * Stores the returned status in Preferences before navigateNext. On failure the previously
     * stored status is used instead.
     */
    public void queryStatus() {
        StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        if (StartupManager.getInstance() != null) {
            StartupManager.getInstance().queryStatus(activity.getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode("") + data);
                    Preferences.setFlagValue(data);
                    navigateNext();
                }

                @Override
                public void onFailure(String code, String msg) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    navigateNext();
                }
            });
        }
    }

    /**
     * A true stored flag enables privacy in the SDK and then notifies the subclass. A false flag
     * notifies first, then starts the main provider with the bucket config and signals launch
     * completion.
     */
    public void navigateNext() {
        ActivityPreparer.prepare(activity);
        if (Preferences.getFlagValue()) {
            SdkInitializer.setPrivacyEnabled(true);
            onStatusChanged(Preferences.getFlagValue());
        } else {
            onStatusChanged(Preferences.getFlagValue());
            ProviderRouter.getInstance().getMainProvider().start(BucketConfig.getApplication(), BucketConfig.getInstance().getConfigValue());
            ProviderRouter.getInstance().getMainProvider().onLaunchComplete();
        }
    }

    public void checkPermissions() {
        // The permission guide is shown only when PermissionChecker reports the permission still
        // needs asking and the device runs API 28 or lower. Otherwise the events are logged with
        // false and requestSplashAd runs directly.
        if (PermissionChecker.shouldRequest(StringDecoder.decode("")) && (Build.VERSION.SDK_INT <= 28)) {

            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            StatTracker.trackTimedFlagEvent(StringDecoder.decode(""), false);
            PermissionGuideActivity.start(activity, activity.getResources().getString(R.string.imei_permission_tips), new PermissionGuideActivity.PermissionCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> needRequestPermissionList, List<String> needRequestPermissionLabelList) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode("") + allGranted);
                    StatTracker.trackTimedFlagEvent(StringDecoder.decode(""), allGranted);
                    // Marked as requested whether or not it was granted, and requestSplashAd
                    // follows in either case.
                    PermissionChecker.markRequested(StringDecoder.decode(""));
                    requestSplashAd();
                }
            }, StringDecoder.decode(""));
        } else {
            StatTracker.trackElapsedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            StatTracker.trackTimedFlagEvent(StringDecoder.decode(""), false);
            requestSplashAd();
        }
    }
}
