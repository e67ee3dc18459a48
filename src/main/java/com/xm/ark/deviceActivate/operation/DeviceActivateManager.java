/*
 * Singleton that gates start-up on a device activation result. checkActivate redirects at once
 * from persisted notice or cancel state; otherwise it queues the callback in pendingCallbacks
 * until onActivateResult arrives. onActivateResult saves the notice state, pushes cancel state to
 * NetworkRequester, opens the stop page or logout hint, and completes every pending callback.
 * Callbacks in finishCallbacks and a privacy activity from bindPrivacyActivity are resolved later
 * by finishNotice.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.controller.NetworkRequester;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateState;
import com.xm.ark.deviceActivate.DeviceActivator;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceActivateManager {

    /**
     * Created lazily by getInstance.
     */
    private static DeviceActivateManager instance;
    private static final String prefKey = StringDecoder.decode("");
    /**
     * Callbacks waiting for an activation result; notifyPending completes and empties them.
     */
    private List<ActivateCallback> pendingCallbacks;
    /**
     * Callbacks that finishNotice may later call with onDismiss; filled only when isCanCancel is
     * true.
     */
    private List<ActivateCallback> finishCallbacks;
    private DeviceActivateBean activateBean;
    /**
     * Holds the last known stop-notice flag, restored from preferences at construction and updated
     * by saveNoticeState.
     */
    private boolean isAgreed = false;
    private boolean isRedirected = false;
    private boolean isCancelAccount;
    private boolean isCanCancel;
    /**
     * Set by bindPrivacyActivity; finishNotice shows the privacy agreement on it and then clears
     * it.
     */
    private Activity activity;
    private PrivacyAgreementListener privacyManager;

    /**
     * Restoring the saved flags lets checkActivate redirect before any new result arrives.
     */
    private DeviceActivateManager() {
        isAgreed = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        isCancelAccount = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);
        isCanCancel = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);

        // Synchronized wrappers keep single adds and clears from different threads consistent.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        finishCallbacks = Collections.synchronizedList(new ArrayList<>());
        
    }

    /**
     * Updates the in-memory cancel flags and forwards them, with cancelTime, to NetworkRequester.
     * Nothing is written to preferences here.
     */
    public void setCancelState(boolean cancel, boolean canCancel, long cancelTime) {
        isCancelAccount = cancel;
        isCanCancel = canCancel;
        NetworkRequester.getInstance(SdkInitializer.getApp()).updateCancelState(cancel, canCancel, cancelTime);
        
    }

    /**
     * A null bean or any code other than 200 completes pending callbacks with false and returns
     * before any state is saved.
     */
    public void onActivateResult(DeviceActivateBean deviceActivateBean) {
        DeviceActivator activator = DeviceActivator.getInstance();
        activator.setActivateState(activator.isActivated(), true);
        boolean passActivate = false;
        StringDecoder.decode("");
        if (deviceActivateBean == null || deviceActivateBean.code != 200) {
            notifyPending(false);
            String errorResult = StringDecoder.decode("") + (deviceActivateBean != null ? deviceActivateBean.code : -1);
            
            return;
        }
        // Must be set before saveNoticeState, which reads the notice title and content from
        // activateBean.
        activateBean = deviceActivateBean;
        saveNoticeState(deviceActivateBean.isShowNotice);
        applyActivateBean(deviceActivateBean);

        // Pages open only when a caller is waiting. Otherwise the state is saved, and later
        // checkActivate calls react to the saved flags.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            // The stop notice takes precedence over account cancellation. Either case completes
            // the pending callbacks with true.
            if (deviceActivateBean.isShowNotice) {
                passActivate = true;
                openAppStopPage();
            } else if (deviceActivateBean.isCancelAccount) {
                passActivate = true;

                // isCanCancel was just refreshed by applyActivateBean; only then are the waiting
                // callbacks kept for finishNotice.
                if (isCanCancel) {
                    for (ActivateCallback pendingCallback : pendingCallbacks) {
                        finishCallbacks.add(pendingCallback);
                    }
                }

                openLogoutHint();
            }
            // Runs after any page launch. With neither flag set, the callbacks receive false.
            notifyPending(passActivate);
        }
    }

    private void applyActivateBean(DeviceActivateBean deviceActivateBean) {
        boolean cancel = deviceActivateBean.isCancelAccount;
        boolean canCancel = deviceActivateBean.isCanCancel;
        // A missing applyCancelTime becomes 0.
        long cancelTime = deviceActivateBean.applyCancelTime != null ? deviceActivateBean.applyCancelTime : 0;
        setCancelState(cancel, canCancel, cancelTime);
    }

    /**
     * Checks run in order: saved notice, saved cancel state, skipped check, then waiting or an
     * immediate false. Example: isAgreed false, isCancelAccount true and isCanCancel false opens
     * the logout hint and completes with true, but the callback is never kept for onDismiss.
     */
    public void checkActivate(ActivateCallback callback) {
        String logUseLegal = StringDecoder.decode("") + isAgreed;

        if (isAgreed) {
            openAppStopPage();
            callback.onComplete(true);
            return;
        } else if (isCancelAccount) {
            if (isCanCancel) {
                finishCallbacks.add(callback);
            }
            openLogoutHint();
            callback.onComplete(true);
            return;
        }

        if (DeviceActivateState.getInstance().isCheckSkipped()) {
            StringDecoder.decode("");
            callback.onComplete(false);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            // Waits only while no result is cached and the activator has not finished. Otherwise
            // no redirect applies, since both flags were already checked, so it completes with
            // false.
            if (activateBean == null && !DeviceActivator.getInstance().isActivateFinished()) {
                // No result yet: wait for onActivateResult
                pendingCallbacks.add(callback);
                StringDecoder.decode("");
                
            } else {
                StringDecoder.decode("");
                callback.onComplete(false);
                
            }
        }
    }

    /**
     * All waiting callbacks get the same value, and the list is then emptied so none is called
     * twice.
     */
    private void notifyPending(boolean passExec) {
        for (ActivateCallback pendingCallback : pendingCallbacks) {
            pendingCallback.onComplete(passExec);
        }
        pendingCallbacks.clear();
        
    }


    /**
     * Also updates isAgreed, so the next checkActivate redirects without waiting; the title and
     * content stored here are what AppStopOperationActivity displays.
     */
    private void saveNoticeState(boolean aBoolean) {
        isAgreed = aBoolean;
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SdkInitializer.getApp(), StringDecoder.decode(""));
        prefenceUtils.putBoolean(StringDecoder.decode(""), aBoolean);

        prefenceUtils.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        prefenceUtils.putString(StringDecoder.decode(""), activateBean.noticeContent);
        for (int i = 0; i < 10; i++) {
        }
        
    }

    /**
     * isRedirected stays true until AppStopOperationActivity.onDestroy resets it.
     */
    private void openAppStopPage() {
        StringDecoder.decode("");
        isRedirected = true;
        AppStopOperationActivity.start(SdkInitializer.getApp());
    }

    /**
     * Follows the same pattern as openAppStopPage, launching the logout hint from the application
     * context.
     */
    private void openLogoutHint() {
        StringDecoder.decode("");
        isRedirected = true;
        LogoutHintActivity.startLogoutHint(SdkInitializer.getApp());
        
    }

    /**
     * The unsynchronized first test skips the lock once the instance exists. The second test stops
     * two racing threads from both constructing one.
     */
    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * With finish true, a bound activity takes precedence: the privacy agreement is shown on it
     * and the stored callbacks get no onDismiss. Either way, the callbacks, activity and listener
     * are then cleared.
     */
    public void finishNotice(boolean finish) {
        if (finish) {
            if (activity != null) {
                DeviceActivator.getInstance().showPrivacyAgreement(activity, privacyManager);
            } else {
                for (ActivateCallback finishCallback : finishCallbacks) {
                    finishCallback.onDismiss();
                }
            }
        }
        finishCallbacks.clear();
        activity = null;
        privacyManager = null;
        
    }

    public boolean isRedirected() {
        return isRedirected;
    }

    public void setRedirected(boolean redirected) {
        isRedirected = redirected;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Binds only when there is no stop notice and cancellation is allowed. Otherwise the call is
     * ignored and finishNotice falls back to onDismiss.
     */
    public void bindPrivacyActivity(Activity privacyActivity, PrivacyAgreementListener listener) {
        if (isAgreed) {
            
            return;
        }
        if (!isCanCancel) {
            
            return;
        }
        activity = privacyActivity;
        privacyManager = listener;
        
    }
}
