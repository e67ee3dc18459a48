/*
 * Concrete statistics cache controller: flush and sendStatData defer to the base class, and the
 * request URL comes from getHostXmsensors keyed by a class-level constant.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class StatCacheNetController extends StatCacheBaseController {
    /**
     * Decoded once when the class loads and shared by all instances.
     */
    private static final String hostKey = StringDecoder.decode("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        super.flush();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void sendStatData(JSONObject data) {
        super.sendStatData(data);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected String getHost() {
        // The host is looked up again on every call, so each request uses the current lookup
        // result.
        String stat = getHostXmsensors(hostKey);
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return stat;
    }
}
