/*
 * ARouter provider for the main module's launch: implementers must supply attach and release,
 * while start and onLaunchComplete default to no-ops.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 主模块的启动服务
 */
public interface LaunchService extends IProvider {

    void attach(Context mainContext, ActivityGate mainActivityGate);

    void release();

    default void start(Application application, String config) {
    }

    default void onLaunchComplete() {
    }
}
