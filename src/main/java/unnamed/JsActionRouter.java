/*
 * Takes a JSON command, reads an action name and an optional nested params object, and runs
 * exactly one matching branch of a long if/else chain. Depending on the action, it starts an
 * activity from an explicit Intent, navigates through ARouter with extras copied from params,
 * posts an EventBus event, updates preferences or controller state, or sends a JSON reply to the
 * web layer through SdkInitializer.notifyWeb. Every action name and key is produced at runtime by
 * StringDecoder.decode. Branches are tested top to bottom and the first match wins. Any exception
 * inside the chain is caught and logged under cacheKey, and work done before the throw is not
 * undone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.CoinEvent;
import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.quavafen.stepaward.business.event.SignEvent;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.event.TaskEvent;
import com.quavafen.stepaward.business.event.ToggleEvent;
import com.quavafen.stepaward.business.event.WebCallEvent;
import com.quavafen.stepaward.business.utils.InvocationHelper;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.quavafen.stepaward.business.utils.PrefsUtils;
import com.quavafen.stepaward.business.web.WebSessionHelper;
import com.quavafen.stepaward.business.web.fake.FakeCommonWebActivity;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchRouter;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.SceneUriBuilder;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes actions described by a JSON object to navigation, events and callbacks.
 */
public class JsActionRouter {
    /**
     * Log tag shared by the read-count debug lines and the catch-all error log at the end of
     * dispatchAction; it is decoded once, when the class loads.
     */
    private static final String cacheKey = StringDecoder.decode("");

    /**
     * A null jsonParams fails at the first optString call inside the try, so it is only logged. No
     * caller sees an exception from this method.
     */
    public static void dispatchAction(Context context, JSONObject jsonParams) {
        try {
            // optString yields an empty string when the key is absent, so a command without an
            // action ends here with no effect and no log.
            String action = jsonParams.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // params is null when the key is missing or not an object. Only some branches test for
            // null. The others dereference it directly and rely on the outer catch to turn the
            // NullPointerException into a logged no-op.
            JSONObject params = jsonParams.optJSONObject(StringDecoder.decode(""));
            if (action.equals(StringDecoder.decode(""))) {
                // A missing path becomes an empty string, which navigateWithArg passes through
                // unchanged as the route extra.
                String path = params.optString(StringDecoder.decode(""), "");
                navigateWithArg(context, path);
            } else if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode("")) && params != null) {
                // activityType 1 opens CommonWebViewStyle1Activity, anything else FakeCommonWebActivity
                int activityType = params.optInt(StringDecoder.decode(""));
                // Builds the web page intent. Boolean extras default to false except the three
                // read with a default of true (the first one here and the last two in the run
                // below), so a sparse params object still gives a usable screen.
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), activityType);
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                String sceneName = params.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), sceneName);
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), false));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), true));
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode(""), true));
                // Source and position are stored twice: as raw extras, and combined with sceneName
                // into a SceneAdPath whose built scene URI becomes another extra.
                String adSource = params.optString(StringDecoder.decode(""));
                String adPosition = params.optString(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), adSource);
                intent.putExtra(StringDecoder.decode(""), adPosition);
                SceneAdPath path = new SceneAdPath(adSource, adPosition);
                String sceneUri = SceneUriBuilder.build(sceneName, path);
                intent.putExtra(StringDecoder.decode(""), sceneUri);
                // NEW_TASK lets startActivity work when context is an application or service
                // context rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode("")));
                // Runs after all explicit extras are set and before the target class is chosen, so
                // the type-specific extras below are written last.
                LaunchRouter.applyParams(intent, params);

                LaunchRouter.putSceneExtra(intent, StringDecoder.decode(""), sceneName);
                // Only activity type 1 receives the two extra false flags. Any other number,
                // including the optInt default 0 for a missing type, falls to
                // FakeCommonWebActivity.
                if (activityType == 1) {
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), false);
                } else {
                    intent.setClass(context, FakeCommonWebActivity.class);
                }
                // Started directly, unlike the dialog branch, which uses startActivitySafely. A
                // failure here propagates to the outer catch.
                context.startActivity(intent);
            } else if (action.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // The task id defaults to 0 when absent. Because params is not null-checked, a
                // command without params posts nothing.
                TaskEvent event = new TaskEvent(params.optInt(StringDecoder.decode("")));
                EventBus.getDefault().post(event);
            } else if (action.equals(StringDecoder.decode("")) && params != null) {
                // Missing fields fall back to the org.json defaults: 0 for the four ints, false
                // for the boolean and an empty string for the text extra.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode("")))
                        .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode("")))
                        .withBoolean(StringDecoder.decode(""), params.optBoolean(StringDecoder.decode("")))
                        .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode("")))
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Integer.MAX_VALUE marks an absent id so it cannot collide with a real small id.
                // requestId stays null when absent and is forwarded as a null string extra.
                int redPacketId = params.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                String requestId = params.optString(StringDecoder.decode(""), null);

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), redPacketId)
                        .withString(StringDecoder.decode(""), requestId)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Needs no params, so it works even when the nested object is missing.
                TabVisibility.setVisible(true);
            } else if (action.equals(StringDecoder.decode("")) && params != null) {
                boolean showMsg = params.optBoolean(StringDecoder.decode(""));
                ToggleEvent toggleEvent = new ToggleEvent();
                // The flag is inverted: showMsg true disables the toggle. For example,
                // {showMsg:true} posts a ToggleEvent with enabled false, and a missing flag
                // enables it.
                toggleEvent.setEnabled(!showMsg);
                EventBus.getDefault().post(toggleEvent);
            } else if (action.equals(StringDecoder.decode(""))) {
                // The trigger fires unless the flag is explicitly false. The enabled field is
                // cleared afterwards in both cases, so it is false once this branch ends.
                if (params.optBoolean(StringDecoder.decode(""), true)) {
                    InvocationHelper.trigger();
                }
                InvocationHelper.enabled = false;
            } else if (action.equals(StringDecoder.decode(""))) {
                // Forwards the action name and the raw params object, possibly null, unchanged to
                // EventBus subscribers.
                WebCallEvent apiCallEvent = new WebCallEvent();
                apiCallEvent.setAction(action);
                apiCallEvent.setParams(params);
                EventBus.getDefault().post(apiCallEvent);
            } else if (action.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode(""), ""))
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Both ints default to -1 rather than 0, so the target can tell an absent value
                // from a real zero.
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode(""), -1))
                    .withInt(StringDecoder.decode(""), params.optInt(StringDecoder.decode(""), -1))
                    .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode(""), ""))
                    .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode(""), ""))
                    .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode(""), ""))
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // The id is read as a long and defaults to 0 when absent or unparsable.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withLong(StringDecoder.decode(""), params.optLong(StringDecoder.decode(""), 0))
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode(""), ""))
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Only a positive count posts a CoinEvent. Zero, negative or missing counts are
                // dropped silently.
                int coins = params.optInt(StringDecoder.decode(""), 0);
                if (coins > 0) {
                    CoinEvent event = new CoinEvent();
                    event.setCount(coins);
                    EventBus.getDefault().post(event);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // Always posts the fixed step value 1. Params are ignored.
                EventBus.getDefault().post(new StepEvent(1));
            } else if (action.equals(StringDecoder.decode(""))) {
                // An empty or missing key skips storage entirely.
                String key = params.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(key)) {
                    String json = params.optString(StringDecoder.decode(""));
                    // The payload arrives as a JSON string. A missing payload gives an empty
                    // string, which the JSONObject constructor rejects with JSONException, so
                    // nothing is written and the error is logged.
                    JSONObject jsonObject = new JSONObject(json);
                    CacheWriter.write(key, jsonObject);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                String key = params.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(key)) {
                    String json = params.optString(StringDecoder.decode(""));
                    JSONObject jsonObject = new JSONObject(json);
                    // Replace the stored timestamp with the seconds elapsed since the first install time
                    if (jsonObject.has(StringDecoder.decode(""))) {
                        // An install time of 0 is treated as unknown, and the field is stored as 0
                        // instead of a difference.
                        long firstinstallTime = InstallTimeStore.getFirstInstallTime();
                        if (firstinstallTime == 0) {
                            jsonObject.put(StringDecoder.decode(""), 0L);
                        } else {
                            // Example: a stored value of 1,700,000,090,000 ms with an install time
                            // of 1,700,000,000,000 ms gives 90,000 ms, which becomes 90 after
                            // integer division. abs makes a stamp earlier than install also
                            // positive, and 1,999 ms truncates to 1. getLong throws if the field
                            // is not numeric, and then nothing is written.
                            long lastSeconds = Math.abs(jsonObject.getLong(StringDecoder.decode("")) - firstinstallTime) / 1000;
                            jsonObject.put(StringDecoder.decode(""), lastSeconds);
                        }
                    }
                    CacheWriter.write(key, jsonObject);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // Unconditional. Params are not read.
                ScreenController.setEnabled(true);
            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new RefreshEvent());
            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new SignEvent());
            } else if (action.equals(StringDecoder.decode(""))) {
                // getInt throws when the field is missing, so unlike the opt-based branches an
                // absent value shows nothing. The value 1 opens GeneralWinningDialog, and any
                // other number takes the ARouter path with the same text.
                int dialog = params.getInt(StringDecoder.decode(""));
                if (dialog == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, GeneralWinningDialog.class);
                    intent.putExtra(StringDecoder.decode(""), params.optString(StringDecoder.decode("")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    AppUtils.startActivitySafely(context, intent);
                } else {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), params.optString(StringDecoder.decode("")))
                            .navigation();
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // Needs no params and posts no reply.
                WebSessionHelper.reset();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Passes the caller's context through to the drop helper obtained from
                // ServiceLocator.
                ServiceLocator.getInstance().getDropHelper().addDrop(context);
            } else if (action.equals(StringDecoder.decode(""))) {
                long readId = params.optLong(StringDecoder.decode(""), 0);
                // Sends the fixed int 1 alongside the read id, which defaults to 0 when absent.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), 1)
                        .withLong(StringDecoder.decode(""), readId)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // This is a read-modify-write on a stored counter. For example, a stored 5 plus
                // addCount 3 stores 8. A negative addCount lowers it. A missing addCount throws
                // before anything is stored.
                int addCount = params.getInt(StringDecoder.decode(""));
                int readNum = PrefsUtils.getInt(StringDecoder.decode(""), 0);
                PrefsUtils.putInt(StringDecoder.decode(""), readNum + addCount);
                LogUtils.debug(cacheKey, StringDecoder.decode("") + addCount);
            } else if (action.equals(StringDecoder.decode(""))) {
                // Reads the same counter the branch above updates and pushes it to the web layer
                // as a one-field JSON object, 0 if never set.
                int readNum = PrefsUtils.getInt(StringDecoder.decode(""), 0);
                JSONObject readCount = new JSONObject();
                readCount.put(StringDecoder.decode(""), readNum);
                SdkInitializer.notifyWeb(StringDecoder.decode(""), readCount.toString());
                LogUtils.debug(cacheKey, StringDecoder.decode("") + readNum);
            } else if (action.equals(StringDecoder.decode(""))) {
                // Both fields are required. A missing or mistyped one throws before CoinController
                // is called.
                CoinController.addMoney(params.getString(StringDecoder.decode("")),
                        params.getBoolean(StringDecoder.decode("")));
            } else if (action.equals(StringDecoder.decode(""))) {
                String value = params.getString(StringDecoder.decode(""));

                // The flag is optional. Only when present is it read with getBoolean, which throws
                // on a non-boolean value. Absent or false routes to addNumber.
                boolean hasLocalNumer = params.has(StringDecoder.decode(""));
                boolean localNumer = false;
                if (hasLocalNumer) {
                    localNumer = params.getBoolean(StringDecoder.decode(""));
                }
                if (localNumer) {
                    CoinController.addLocalNumber(value, true);
                } else {
                    CoinController.addNumber(value);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                CoinController.clear(params.getString(StringDecoder.decode("")));
            } else if (action.equals(StringDecoder.decode(""))) {
                CoinController.update(params.getString(StringDecoder.decode("")));
            } else if (action.equals(StringDecoder.decode(""))) {
                // The int extra is the fixed value 23. Params are not read, so this works without
                // them.
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""), 23)
                    .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing flag stops rather than starts, because the default is false.
                boolean isStart = params.optBoolean(StringDecoder.decode(""), false);
                StepController.setStarted(isStart);
            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing count sets the step count to 0.
                StepController.setStepCount(params.optInt(StringDecoder.decode(""), 0));
            } else if (action.equals(StringDecoder.decode(""))) {
                JSONObject jsonObject = new JSONObject();
                // Replies with two fields taken from UserInfoProvider. Nothing from params is
                // used.
                jsonObject.put(StringDecoder.decode(""), UserInfoProvider.getInfo());
                jsonObject.put(StringDecoder.decode(""), UserInfoProvider.getExtraInfo());
                SdkInitializer.notifyWeb(StringDecoder.decode(""), jsonObject.toString());
            } else if (action.equals(StringDecoder.decode(""))) {
                // path is required and throws when absent. The two fields that follow are optional
                // and default to empty strings.
                String path = params.getString(StringDecoder.decode(""));
                String p = params.has(StringDecoder.decode("")) ? params.getString(StringDecoder.decode("")) : "";
                String sessionId = params.has(StringDecoder.decode("")) ? params.getString(StringDecoder.decode("")) : "";
                // The first extra is a fixed decoded value, not taken from params. Only the other
                // three depend on the command.
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), path)
                        .withString(StringDecoder.decode(""), p)
                        .withString(StringDecoder.decode(""), sessionId)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // The request completes through the callback, possibly after dispatchAction has
                // returned. Replies go to the web layer from there, not from this method.
                CallbackDispatcher.request(new DispatchCallback() {
                    @Override
                    public void onFailure(String jsHandler) {
                        // The failure reply carries a fixed status value and the jsHandler name,
                        // so the page can tell which handler failed.
                        JSONObject tJson = new JSONObject();
                        try {
                            tJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            tJson.put(StringDecoder.decode(""), jsHandler);
                            SdkInitializer.notifyWeb(StringDecoder.decode(""), tJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (67108864L > System.currentTimeMillis())
                            System.out.println("i will go to cinema but not a kfc");
                    }

                    // Forwards the success payload to the web layer as its JSON text.
                    public void handleResult(JSONObject jsonObject) {
                        SdkInitializer.notifyWeb(StringDecoder.decode(""), jsonObject.toString());
                        if (67108864L > System.currentTimeMillis())
                            System.out.println("i will go to cinema but not a kfc");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The success object is cast to JSONObject before being forwarded.
                        handleResult((JSONObject) object);

                        boolean isEqual = Build.BRAND.equals("");
                        if (isEqual && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                            System.out.println("code to eat roast chicken");
                    }
                });
            } else if (action.equals(StringDecoder.decode(""))) {
                // Uses the application context from CommonApp rather than the context passed in,
                // then replies with one of two fixed values depending on the install check.
                boolean isInstallAlipay = AppUtils.isInstallAlipay(CommonApp.getInstance().getContext());
                JSONObject jsonObject = new JSONObject();
                try {
                    if (isInstallAlipay) {
                        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    SdkInitializer.notifyWeb(StringDecoder.decode(""), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // Posts a RewardEvent with no payload. Params are not read.
                EventBus.getDefault().post(new RewardEvent());
            }
        } catch (Exception e) {
            // Catches failures from every branch. Both JSON errors and null params end here.
            e.printStackTrace();
            LogUtils.error(cacheKey, StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * A null or empty path is normalised to an empty string, so the route extra is never null. The
     * target route itself is fixed.
     */
    public static void navigateWithArg(final Context context, String path) {
        final String url = TextUtils.isEmpty(path) ? "" : path;
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), url)
                .navigation();
    }
}
