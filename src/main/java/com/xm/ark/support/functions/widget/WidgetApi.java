/*
 * Entry point for the widget feature: it registers a view generator and decides whether to show a
 * guide dialog that invites the user to add the widget. prepare stores the generator and, on API
 * 26 and above, fetches server config unless WidgetSpUtil says today is already recorded.
 * checkAndShowGuideConfirmDialog reads flags from WidgetSpUtil, some written by the config
 * response and some by NewAppWidget. The two share static state: initState tracks the fetch, and
 * pendingAction holds one deferred dialog check that the fetch's result handler runs on the UI
 * thread. prepare must be called before the dialog check on API 26 and above, or the check throws.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WidgetApi {
    /**
     * Receives onSkipShow whenever the guide dialog is not shown: below API 26, when the page
     * state is already saved, or when any stored flag rules it out.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        /**
         * 不需要展示引导弹框
         */
        void onSkipShow();
    }

    /**
     * Holds at most one deferred check, and it is cleared after it runs. A second call before the
     * fetch completes overwrites the first, so only the latest caller is answered.
     */
    private static Runnable pendingAction;

    /**
     * 0：待初始化
     * 1：初始化中
     * 2：初始化完成
     */
    private static int initState = -1;

    /**
     * Same check without a custom builder, so WidgetGuideDialog receives null.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager,
                                                      CheckCallback callback) {
        checkAndShowGuideConfirmDialog(context, manager, callback, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Shows the dialog only when no widget flag is set, the default flag is on, the confirm flag
     * is not set and nothing was saved today; saveToday then records the showing. Otherwise the
     * else-if chain logs only the first reason in that order and calls onSkipShow. The four
     * branches cover every non-showing case. For example, with a widget flagged and a dialog also
     * saved today, only the widget reason is logged.
     */
    private static void showGuideDialogIfNeeded(Context context, FragmentManager manager, CheckCallback callback, WidgetGuideDialog.Builder builder) {
        WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        boolean widgetExistFlag = spUtil.isFlagSet();
        boolean showCompareExist = spUtil.isDefaultFlagOn();
        boolean confirmOpened = spUtil.readFlag();
        boolean todaySaved = spUtil.isSavedToday();
        if (!widgetExistFlag && showCompareExist && !confirmOpened && !todaySaved) {
            WidgetGuideDialog.show(manager, builder, callback);
            StatsReporter.getInstance(context).reportKeyValue(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            spUtil.saveToday();
        } else if (widgetExistFlag) {
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (!showCompareExist) {
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (confirmOpened) {
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        } else if (todaySaved) {
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 初始化完成回调
     */
    private static void handleConfigResult(Context context, boolean success, JSONObject data, VolleyError error) {
        // On success, today is marked and both switches are stored. optBoolean yields false for a
        // missing key, so an incomplete response turns both switches off.
        if (success) {
            final WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
            spUtil.markToday();
            Logger.info(NewAppWidget.TAG, StringDecoder.decode("") + data);
            boolean swButton = data.optBoolean(StringDecoder.decode(""));
            boolean compareExist = data.optBoolean(StringDecoder.decode(""));
            spUtil.setFlagValue(swButton);
            spUtil.setFlag(compareExist);
        } else {
            // On failure nothing is stored, so the deferred check later runs against whatever
            // flags were already saved.
            error.printStackTrace();
        }
        // Set to 2 on both outcomes, so a failed fetch still releases a waiting check. The check
        // is posted to the UI thread because it shows a dialog through a FragmentManager.
        initState = 2;
        if (pendingAction != null) {
            ThreadUtils.runInUIThread(() -> {
                // pendingAction is read when the posted task executes, so a check stored in the
                // meantime is the one that runs before it is cleared.
                pendingAction.run();
                pendingAction = null;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            });
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Resets initState to 0 and registers the generator even below API 26. There it sets state 2
     * at once and skips the fetch.
     */
    public static void prepare(Context context, IWidgetViewGenerator generator) {
        initState = 0;
        setWidgetViewGenerator(generator);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            Logger.warn(NewAppWidget.TAG, StringDecoder.decode(""));
            initState = 2;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        final WidgetSpUtil spUtil = WidgetSpUtil.getInstance(context);
        // initState 1 makes dialog checks wait in pendingAction until one of the two request
        // callbacks reaches handleConfigResult.
        if (!spUtil.isTodayRecorded()) {// 没有配置过该标识时，从服务器拉取初始化配置
            initState = 1;
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));

            WidgetNetController controller = new WidgetNetController(context);
            controller.requestData(response -> {
                handleConfigResult(context, true, response, null);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }, error -> {
                handleConfigResult(context, false, null, error);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        } else {
            Logger.info(NewAppWidget.TAG, StringDecoder.decode(""));
            // Today is already recorded, so no request is made and the stored flags are used as
            // they are.
            initState = 2;
        }

        if (System.currentTimeMillis() < sdkInt) {
            System.out.println("i am a java");
        }
    }

    /**
     * A null target is ignored, which keeps any target set earlier.
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> target) {
        if (target != null) {
            EmptyWidget.setClickTarget(context, target);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Adapts the generator to NewAppWidget's listener. Each lifecycle call is forwarded with
     * unchanged arguments, onWidgetUpdate maps to generateWidgetView, and the same generator is
     * handed to EmptyWidget. A null generator changes nothing, so any earlier listener stays in
     * place.
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator generator) {
        if (generator != null) {
            NewAppWidget.setIWidgetUpdateListener(new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public void onEnable(Context context, int id) {
                    generator.onEnable(context, id);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onDisable(Context context, int id) {
                    generator.onDisable(context, id);
                    for (int i = 0; i < 10; i++) {

                    }
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int id) {
                    generator.onUpdate(context, appWidgetManager, appWidgetIds, id);
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onReceive(Context context, Intent intent, int id) {
                    generator.onReceive(context, intent, id);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    RemoteViews views = generator.generateWidgetView(context);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return views;
                }
            });

            EmptyWidget.setWidgetCallback(generator);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Below API 26 the dialog is never shown and onSkipShow is called. This check runs before the
     * initState check, so prepare is not required on those versions.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager, CheckCallback callback, @Nullable WidgetGuideDialog.Builder builder) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            Logger.warn(NewAppWidget.TAG, StringDecoder.decode(""));
            if (callback != null) {
                callback.onSkipShow();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < sdkInt) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // initState is -1 only until prepare first runs, so calling this earlier fails with an
        // exception.
        if (initState == -1) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        // While the fetch is running, the decision is stored for handleConfigResult to run later,
        // replacing any check stored earlier.
        if (initState != 2) {
            pendingAction = () -> {
                // 页面已保存状态或已关闭时不再弹出
                if (manager.isStateSaved()) {
                    if (callback != null) {
                        callback.onSkipShow();
                    }
                    return;
                }
                showGuideDialogIfNeeded(context, manager, callback, builder);
                for (int i = 0; i < 10; i++) {

                }
            };
        } else {
            showGuideDialogIfNeeded(context, manager, callback, builder);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
