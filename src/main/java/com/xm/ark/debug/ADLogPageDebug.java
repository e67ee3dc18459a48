/*
 * Shows a debug page for switching log categories on and off, and stores the enabled category
 * names as a string set in SPUtils. getEnabledLogConfigs reads that set, stores three default
 * categories on the first read, and maps the names to LogConfigE, dropping any it cannot map. Each
 * switch's onChangeValue edits the stored set, then reads it back through getEnabledLogConfigs and
 * passes the result to LogManagement.initEnableLog, so the change takes effect at once.
 * showLogDebugPage adds fifteen switches to one DebugModel and applies it through DebugChain.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.DebugChain;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志开关显示
 */
public class ADLogPageDebug {

    private static final String SP_NAME = StringDecoder.decode("");
    private static final String ENABLED_KEY = StringDecoder.decode("");

    /**
     * The activity is ignored; the page is built from Utils.getApp() instead.
     */
    public ADLogPageDebug(Activity activity) {
    }


    public static LogConfigE[] getEnabledLogConfigs() {
        String spName = SP_NAME;
        Set<String> stringSet = SPUtils.getInstance(spName).getStringSet(ENABLED_KEY, null);
        // null means nothing has been stored yet; once the defaults are written, later reads
        // return the saved set.
        if (stringSet == null) {
            stringSet = new HashSet<>();
            stringSet.add(LogConfigE.USER_TAG.name());
            stringSet.add(LogConfigE.AD_LOAD.name());
            stringSet.add(LogConfigE.AD_SOURCE.name());
            // Passing true commits synchronously, so the defaults are on disk before this method
            // returns.
            SPUtils.getInstance(spName).put(ENABLED_KEY, stringSet, true);
        }

        List<LogConfigE> result = new ArrayList<>();
        for (String logName : stringSet) {
            LogConfigE logConfigE = null;
            try {
                // valueOf throws for names that are not constants of LogConfigE; such stored names
                // are skipped rather than failing the whole read.
                logConfigE = LogConfigE.valueOf(logName);
            } catch (IllegalArgumentException ignore) {}
            if (logConfigE != null) {
                result.add(logConfigE);
            }
        }

        // The array follows HashSet iteration order, not the enum's declaration order.
        return result.toArray(new LogConfigE[0]);

    }

    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        // 默认值为 非禁用日志开关
                        return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                    }

                    @Override
                    public void onChangeValue(Context context, boolean isOpen) {
                        String spName = StringDecoder.decode("");
                        // These decoded preference and key names must match SP_NAME and
                        // ENABLED_KEY, or getEnabledLogConfigs will not see this edit.
                        Set<String> stringSet = SPUtils.getInstance(spName).getStringSet(StringDecoder.decode(""), null);
                        if (stringSet == null) stringSet = new HashSet<>();
                        // The set is copied before it is changed, because the instance returned by
                        // SharedPreferences must not be modified.
                        stringSet = new HashSet<>(stringSet);

                        // Because this is a set, adding a name that is already there or removing
                        // one that is absent changes nothing.
                        if (isOpen) {
                            stringSet.add(logConfigE.name());
                        } else {
                            stringSet.remove(logConfigE.name());
                        }
                        SPUtils.getInstance(StringDecoder.decode("")).put(StringDecoder.decode(""), stringSet, true);
                        // The whole stored set is read back, so LogManagement receives every
                        // enabled category, not just the one that was toggled.
                        LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
                    }

                    @Override
                    public String showTitle() {
                        // The title shows the constant name on one line and its description on the
                        // next.
                        return logConfigE.name() + "\n" + logConfigE.getDesc();
                    }
                });
    }

    void showLogDebugPage() {
        // Each call builds a new model from scratch, so switch states are taken again from
        // LogManagement.
        DebugChain.with(Utils.getApp())
                .addDebugModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                        .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                        .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_NOTIFY))
                ).apply();
    }
}
