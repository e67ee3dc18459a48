package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.deviceActivate.PrejudgeNatureBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.StatisticsTracker;
import com.obraren.tool.utils.FlagHolder;
import com.obraren.tool.utils.RootUtils;
import com.obraren.tool.utils.ThreadUtils2;

public class StartupManager {

    private static Application application;
    private static StartupListener listener;
    private static boolean paused;

    /**
     * 使用接口返回的值完成剩余的初始化
     *
     * @param jsonData 接口返回的值
     */
    static void handleConfig(String jsonData) {

        if (listener == null || application == null || paused) {
            return;
        }

        String prefix = StringDecoder.decode("");
        StatTracker.trackElapsedEvent(prefix + StringDecoder.decode(""),
                prefix
                        + StringDecoder.decode("")
                        + jsonData);
        listener.initSdkStage(application, false);
        SdkInitializer.preloadAd();
        StatisticsTracker.init(application);
        listener.initStageTwo(application);
        listener.initStageThree(application, false);
        listener.onReady(application);

        StatTracker.trackSensorsEvent(DailyRecord.getDateText(), StringDecoder.decode(""));
    }


    private static void scheduleDelayedCheck() {
        ThreadUtils2.runOnBackgroundDelayed(() -> {
            boolean flag = DailyRecord.isPendingFlag();

            StatTracker.trackElapsedEvent(StringDecoder.decode("")
                    + flag, StringDecoder.decode(flag ? "" : ""));

            if (flag) {
                SdkInitializer.initSdkCore(application, false, false);

                NetworkApi.getInstance().fetchByPath(StringDecoder.decode(""), new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String jsonData = data.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(jsonData)) {
                                handleConfig(jsonData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                });
            }

        }, 5 * 1000);
    }

    public static void init(Application app, StartupListener starterListener) {

        StartupManager.application = app;
        StartupManager.listener = starterListener;

        if (!RootUtils.isRooted()) {
            RootUtils.updateRootState(FlagHolder.isEnabled());
        }

        StatTracker.recordStartTime();

        ThreadUtils2.runOnThreadPool(() -> PageLoader.prepare());

        FlagHolder.isEnabled();

        initIfMainProcess();

        ThreadUtils2.runOnBackgroundDelayed(() -> {
            DailyRecord.setDayFlag(true);
            DailyRecord.markToday();
        }, 10000);
    }

    private static void initIfMainProcess() {
        if (AppUtils.getCurProcessName(application).equals(application.getPackageName())) {
            //主进程初始化
            if (TextUtils.isEmpty(Preferences.getCachedValue())) {
                SdkInitializer.initSdk(application, true);
            }

            ConfigLoader.load(new ConfigLoader.LoadCallback() {
                @Override
                public void onResult(boolean success) {
                    boolean newFlag = !((Preferences.isCachedBool() && success) || !Preferences.loadCinemaFlag());
                    StatisticsTracker.trackLaunch(application, newFlag, FlagHolder.isEnabled());
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + newFlag);
                }
            });

            listener.initSdkStage(application, true);

            ThreadUtils2.runOnBackgroundDelayed(() -> {
                if (DailyRecord.isPendingFlag()) {
                    return;
                }
                if (FlagState.isEnabled()) {
                    return;
                }
                if (FlagState.isReady()) {
                    StatTracker.trackSessionCount();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            }, 13 * 1000);

            paused = false;

            if (Preferences.loadDataA()) {
                checkActivation();
            }
        } else {
            //其它子进程初始化
            if (!TextUtils.isEmpty(Preferences.getCachedValue()) && Preferences.loadCinemaFlag()) {
                ConfigLoader.load(new ConfigLoader.LoadCallback() {
                    @Override
                    public void onResult(boolean enabled) {
                        if (!enabled || !Preferences.isCachedBool()) {
                            listener.onReady(application);
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断激活&获取激活渠道
     */
    public static void checkActivation() {

        if (paused) {
            return;
        }

        if (!TextUtils.isEmpty(Preferences.getCachedValue())
                && Preferences.loadCinemaFlag()) {

            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            ConfigLoader.load(new ConfigLoader.LoadCallback() {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                StringDecoder.decode(""));

                        disable();
                        checkNatureFlag();
                        if (!Preferences.isCachedBool()) {
                            ThreadUtils2.runOnBackground(new Runnable() {
                                @Override
                                public void run() {
                                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    listener.onLaunch(application);
                                }
                            });
                        }
                    } else {
                        StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                }
            });

        } else {
            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            if (FlagHolder.isEnabled()) {
                SdkInitializer.updateDeviceId(ChannelUtils.getChannel(application));
            }
            listener.initStageThree(application, true);

            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            SdkInitializer.addAdListener(advertisingId -> {
                if (advertisingId != null
                        && !TextUtils.isEmpty(advertisingId.activityChannel)) {
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                            StringDecoder.decode("")
                                    + advertisingId.activityChannel
                                    + StringDecoder.decode("")
                                    + advertisingId.isNatureChannel);

                    Preferences.setCachedBool(advertisingId.isNatureChannel);

                    if (BucketConfig.getInstance() == null || BucketConfig.getInstance().isDisabled() || SdkInitializer.checkPrejudge(advertisingId)) {
                        StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                StringDecoder.decode("")
                                        + advertisingId.activityChannel
                                        + StringDecoder.decode("")
                                        + advertisingId.isNatureChannel);

                    } else {
                        if (((PrejudgeNatureBean) advertisingId).code == 200) {
                            if (!Preferences.isCachedBool()) {
                                SdkInitializer.initSdk(application, false);
                                StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                        StringDecoder.decode(""));

                                Preferences.setCachedValue(advertisingId.activityChannel);
                                StatisticsTracker.trackActivityChannel(advertisingId.activityChannel);
                                Preferences.saveCinemaFlag(true);

                                disable();

                                listener.submitActivation(application, true, advertisingId.activityChannel, advertisingId.isNatureChannel, new IResponse<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        checkNatureFlag();
                                    }
                                    @Override
                                    public void onFailure(String errCode, String msg) {}
                                });

                                if (!Preferences.isCachedBool()) {
                                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    listener.onLaunch(application);
                                }
                            } else {
                                StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                        StringDecoder.decode(""));
                            }
                        } else {
                            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                                    StringDecoder.decode(""));

                            scheduleDelayedCheck();
                        }
                    }
                } else {
                    Preferences.setCachedBool(true);
                    StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    scheduleDelayedCheck();
                }
            });
        }
    }


    static void disable() {
        if (listener != null && application != null && !paused) {
            listener.initSdkStage(application, false);
            listener.onStart();
            StatTracker.trackElapsedEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            StatisticsTracker.init(application);
            listener.initStageTwo(application);
            listener.initStageThree(application, false);
            listener.onReady(application);
            paused = true;
        }
    }


    static void checkNatureFlag() {
        boolean isNature = Preferences.isCachedBool();
    }

    public static StartupListener getListener() {
        return listener;
    }

    private static final StartupManager INSTANCE = new StartupManager();

    /**
     * 启动页（ActivationFlow）使用的实例方法
     */
    public static StartupManager getInstance() {
        return INSTANCE;
    }

    /**
     * 首次打开启动页
     */
    static void setup() {
        StatTracker.trackLaunchCount(StringDecoder.decode(""));
    }

    /**
     * 激活完成后补齐剩余的初始化
     */
    public void initApplication(Application app) {
        if (application == null) {
            application = app;
        }
        disable();
    }

    /**
     * 提交激活结果
     */
    public void activate(Context context, boolean activated, String activityChannel, boolean isNature, IResponse<Object> callback) {
        if (listener == null) {
            callback.onFailure(String.valueOf(-1), StringDecoder.decode(""));
            return;
        }
        listener.submitActivation((Application) context.getApplicationContext(), activated, activityChannel, isNature, callback);
    }

    /**
     * 开始查询激活渠道
     */
    public void prepare(Context context) {
        checkActivation();
    }

    public void fetchConfig(IResponse<JSONObject> callback) {
        NetworkApi.getInstance().fetchByPath(StringDecoder.decode(""), callback);
    }

    public void checkNewUser(IResponse<Boolean> callback) {
        NetworkApi.getInstance().request(StringDecoder.decode(""), callback);
    }

    /**
     * 查询审核（受限）开关
     */
    public void queryStatus(Context context, IResponse<Boolean> callback) {
        NetworkApi.getInstance().fetchFlag(callback);
    }
}
