/*
 * Sends statistics events by handing each event name and JSON payload to EventUploader, using the
 * mContext field inherited from BaseNetController. sendEventAsync moves the work onto a
 * CommonCachedExecutors thread through sendEventSync, while sendEvent uploads on the caller's
 * thread.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import org.json.JSONObject;

import unnamed.EventUploader;

import static com.obraren.step_obraren.StringDecoder.decode;

public class EventNetController extends BaseNetController {

    protected EventNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Overrides the base controller's hook with a name produced by decode.
        String funName = decode("");
        for (int i = 0; i < 10; i++) {
        }
        return funName;
    }

    public void sendEventAsync(String eventName, final JSONObject data) {
        // Returns at once; the same payload object is read later on the worker thread, so changes
        // made to it after this call may reach the upload.
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                sendEventSync(eventName, data);
            }
        });
        for (int i = 0; i < 10; i++) {

        }
    }


    /**
     * 发送埋点数据
     */
    public void sendEvent(String eventName, final JSONObject data) {
        EventUploader
                .getInstance(mContext)
                .uploadEvent(eventName, data);
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void sendEventSync(String eventName, JSONObject data) {
        sendEvent(eventName, data);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
