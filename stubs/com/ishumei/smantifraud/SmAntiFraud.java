package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the Shumei anti-fraud SDK (a device-id and risk service, not rebuilt): it keeps its
 * options, has no device id, and reports the server id request as failed.
 */
public class SmAntiFraud {

    private static SmOption option;

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static synchronized void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static String getDeviceId() {
        return "";
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(-1);
        }
    }
}
