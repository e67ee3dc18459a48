/*
 * The contract the application implements so a startup manager can drive SDK setup in stages, from
 * pre-initialisation through ready and launch. It also carries an activation submission that
 * reports back through a network response callback.
 */
package unnamed;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;

/**
 * 启动各阶段的回调，由 Application 实现，交给 {@link StartupManager#init}
 */
public interface StartupListener {

    /**
     * 初始化 SDK
     *
     * @param preInit true 只做预初始化（隐私协议同意前）
     */
    void initSdkStage(Application application, boolean preInit);

    void onStart();

    void initStageTwo(Application application);

    void initStageThree(Application application, boolean pending);

    void onReady(Application application);

    void onLaunch(Application application);

    void submitActivation(Application application, boolean activated, String activityChannel, boolean isNature, IResponse<Object> callback);
}
