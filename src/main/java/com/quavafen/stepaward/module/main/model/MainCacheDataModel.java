/*
 * Reads and writes one private preferences file. The tab-list JSON falls back to the bundled asset
 * when nothing, or an empty string, is stored. The pop-up flag and count are saved together in one
 * apply.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 主界面数据缓存：标签列表（首次为应用自带的 assets 文件）与弹窗配置
 */
public class MainCacheDataModel {

    /** 随应用发布的标签列表 */
    static final String TAB_ASSET = "main_tab_cache.json";

    private static final String PREFS_NAME = "main_cache_data";
    private static final String KEY_TABS = "main_tab_cache";
    private static final String KEY_POP_UPS = "pop_ups";
    private static final String KEY_POP_UPS_NUM = "pop_ups_num";

    private final Context context;
    private final SharedPreferences prefs;

    public MainCacheDataModel(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getMainTabCache() {
        String cache = prefs.getString(KEY_TABS, null);
        // The asset is read again on every call until a list is saved, and the result is null if
        // the asset can't be read.
        return TextUtils.isEmpty(cache) ? readAsset(TAB_ASSET) : cache;
    }

    public void saveMainTabCache(String json) {
        prefs.edit().putString(KEY_TABS, json).apply();
    }

    public void savePopUpsConfig(boolean popUps, int num) {
        prefs.edit().putBoolean(KEY_POP_UPS, popUps).putInt(KEY_POP_UPS_NUM, num).apply();
    }

    private String readAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // available() is taken as the asset's full size, and a single read fills the buffer;
            // the count returned by read bounds the decoded text.
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            // Math.max turns an end-of-stream result of -1 into an empty string instead of an
            // exception.
            return new String(buffer, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
