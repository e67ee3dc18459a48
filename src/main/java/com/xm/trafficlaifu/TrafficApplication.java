/*
 * Sets up the app process. onCreate initialises crash reporting, utilities, Hawk storage, image
 * loading, networking, routes and module services on the main thread, then registers an activity
 * lifecycle dispatcher. Last, it hands itself to StartupManager as the StartupListener, so the
 * stage methods below are where startup calls back into the app. Of those methods, only
 * initSdkStage and submitActivation do any work. initSdkStage starts the ad SDK with parameters
 * built here, and submitActivation turns the SDK's activation callback into success or failure on
 * the IResponse that startup passes in.
 */
package com.xm.trafficlaifu;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.quavafen.stepaward.module.lauch.ActivityLifecycleHelper;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.services.ModuleService;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.statistics.CrashReportSetup;

import unnamed.ActivityLifecycleDispatcher;
import unnamed.ChannelUtils;
import unnamed.StartupListener;
import unnamed.StartupManager;

/**
 * 应用入口：初始化基础组件与路由，再按启动流程初始化 SDK
 */
public class TrafficApplication extends Application implements StartupListener {

    /** 激活请求的触发场景：提交激活 */
    private static final int TRIGGER_SUBMIT = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplicationProxy.init(this);
        CrashReportSetup.start(this);
        Utils.init(this);
        // 应用列表的流量限额存于 Hawk，签到弹窗的图片由 Universal-Image-Loader 加载
        Hawk.init(this).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        NetworkManager.getInstance().initialize(this);
        AppRoutes.init(this);
        try {
            ModuleService.init(this);
        } catch (IllegalStateException e) {
            // 模块服务的实现类名取不到时，没有这些服务也能启动
            e.printStackTrace();
        }
        // The dispatcher wraps the ActivityLifecycleHelper singleton, so lifecycle events from
        // every activity of this application reach that one helper.
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(ActivityLifecycleHelper.getInstance()));
        // The application passes itself twice, as context and as listener. This call runs last, so
        // every library set up above is ready before any startup stage calls back.
        StartupManager.init(this, this);
    }

    /**
     * Built fresh on each call: the channel comes from ChannelUtils, the app name from string
     * resources, and MainActivity is given as the main activity class.
     */
    private SceneAdParams buildSceneAdParams() {
        return SceneAdParams.builder()
                .setChannel(ChannelUtils.getChannel(this))
                .setAppName(getString(com.zensaza.traffic.R.string.app_name))
                .setAppPackageName(getPackageName())
                .setMainActivityClass(MainActivity.class)
                .build();
    }

    @Override
    public void initSdkStage(Application application, boolean preInit) {
        // preInit is not read, so the SDK gets the same parameters on either pass.
        SdkInitializer.init(application, buildSceneAdParams());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void initStageTwo(Application application) {
    }

    @Override
    public void initStageThree(Application application, boolean pending) {
    }

    @Override
    public void onReady(Application application) {
    }

    @Override
    public void onLaunch(Application application) {
    }

    @Override
    public void submitActivation(Application application, boolean activated, String activityChannel, boolean isNature, IResponse<Object> callback) {
        // 设备激活（归因）请求，结果交回启动流程
        SdkInitializer.registerCallback(TRIGGER_SUBMIT, bean -> {
            // Only code 200 counts as success. For example, bean.code 500 leads to
            // onFailure("500", null), and a null bean leads to onFailure("-1", null).
            if (bean != null && bean.code == 200) {
                callback.onSuccess(bean);
            } else {
                callback.onFailure(String.valueOf(bean != null ? bean.code : -1), null);
            }
        });
    }
}
