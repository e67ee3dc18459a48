/*
 * Starts the MSA identifier SDK and passes a non-empty OAID from the SDK callback to the
 * AppIdsUpdater.
 */
package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK 获取 OAID
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, false, (isSupport, idSupplier) -> onSupport(isSupport, idSupplier));
        // Only the device-not-supported code is reported. Any other return code, success or error,
        // produces no OnError.
        if (code == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT && appIdsUpdater != null) {
            appIdsUpdater.OnError(code);
        }
    }

    private void onSupport(boolean isSupport, IdSupplier idSupplier) {
        if (!isSupport || idSupplier == null || appIdsUpdater == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        // A null or empty OAID is dropped silently, so the updater may receive neither callback.
        if (!TextUtils.isEmpty(oaid)) {
            appIdsUpdater.OnOAIDAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {

        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errCode);
    }
}
