/*
 * Process-wide singleton that gets the floating-window A/B group bean at most once per day and
 * hands it to listeners. init builds the preferences-backed cache, then requests the bean from the
 * server when the stored day differs from today; otherwise, or when the request fails, it loads
 * the bean from preferences. Each path stores abBean and runs notifyCallbacks, which flushes
 * queued listeners; listeners added later are answered at once.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.base.utils.SharedPreferencesHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 悬浮窗AB测试数据管理
 */
public class FloatWindowABManager {

    public static final String ABKey = StringDecoder.decode("");
    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private volatile static FloatWindowABManager instance;
    /**
     * True until the first notifyCallbacks call; while it is true, addCallback queues listeners
     * instead of answering them.
     */
    private boolean ready = true;
    private List<FloatWindowABListener> pendingCallbacks = new ArrayList<>();
    private FloatWindowABBean abBean;
    /**
     * Null until init runs, so shouldFetch, loadFromCache and saveBean all need init to be called
     * first.
     */
    private FloatWindowABCache cache;

    private FloatWindowABManager() {

    }

    /**
     * 判断是否需要检查
     * {@link FloatWindowABRequest#requestFloatWindowAB(IResponse)}
     */
    private boolean shouldFetch() {
        // 当天已请求过则使用本地缓存
        return !cache.isShownToday();
    }

    private void loadFromCache() {
        StringDecoder.decode("");
        FloatWindowABCache tmpCache = cache;
        abBean = tmpCache.loadBean();
        notifyCallbacks();
    }

    private void fetchFromNetwork(Context context) {
        StringDecoder.decode("");
        FloatWindowABRequest.requestFloatWindowAB(new IResponse<FloatWindowABBean>() {

            @Override
            public void onSuccess(FloatWindowABBean floatWindowABBean) {
                handleBean(floatWindowABBean);
            }

            private void handleBean(FloatWindowABBean floatWindowABBean) {
                // The fresh bean is kept in memory, written to preferences and today marked before
                // listeners are told, so a later init on the same day reads this copy instead of
                // fetching again.
                abBean = floatWindowABBean;
                saveBean(floatWindowABBean);
                notifyCallbacks();
            }

            @Override
            public void onFailure(String code, String msg) {
                StringDecoder.decode("");
                String result = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                //如果请求失败使用本地缓存值
                loadFromCache();
            }
        });
    }

    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    private void notifyCallbacks() {
        // Cleared before the loop, so a listener added during or after notification is answered
        // directly; the list is then emptied so each queued listener is called once.
        ready = false;
        if (pendingCallbacks.size() > 0) {
            for (FloatWindowABListener pendingCallback : pendingCallbacks) {
                pendingCallback.onBeanReady(abBean);
            }
            pendingCallbacks.clear();
        }
    }

    private void saveBean(FloatWindowABBean bean) {
        String tmpLog = StringDecoder.decode("") + bean.toJsonString();
        FloatWindowABCache tmpCache = cache;
        tmpCache.saveBeanJson(bean);
        tmpCache.markTodayShown();
    }

    public void init(Context context) {
        cache = new FloatWindowABCache(context.getApplicationContext());
        // True when no day is stored yet or the stored day of the year differs from today's.
        if (shouldFetch()) {
            fetchFromNetwork(context);
        } else {
            loadFromCache();
        }
    }

    public void addCallback(FloatWindowABListener callback) {
        if (ready) {
            String tmpLog = StringDecoder.decode("");
            pendingCallbacks.add(callback);
        } else {
            String tmpLog = StringDecoder.decode("") + abBean;
            callback.onBeanReady(abBean);
        }
    }

    /***
     * 默认值为 true
     */
    public boolean isGroupAllowed(FloatWindowABBean abBean) {
        if (abBean == null) {
            return true;
        }

        return StringDecoder.decode("").equalsIgnoreCase(abBean.getGroup());
    }

    /**
     * Unlike isGroupAllowed, a missing bean counts as not matched; otherwise both use the same
     * case-insensitive group comparison.
     */
    public boolean isGroupMatched(FloatWindowABBean abBean) {
        if (abBean == null) {
            return false;
        }
        return StringDecoder.decode("").equalsIgnoreCase(abBean.getGroup());
    }

    public interface FloatWindowABListener {
        void onBeanReady(FloatWindowABBean bean);
    }

    private static final class FloatWindowABCache {

        private static final String DATE_KEY = StringDecoder.decode("");
        private static final String BEAN_KEY = StringDecoder.decode("");
        private static final String CONFIG_KEY = StringDecoder.decode("");

        private SharedPreferencesHelper store;

        private FloatWindowABBean loadBean() {
            return FloatWindowABBean.parse(store.getString( BEAN_KEY, ""));
        }

        private void markTodayShown() {
            // Only the day of the year is stored, e.g. 45 for 14 February, and isShownToday
            // compares it with today's value.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            store.putInt(DATE_KEY, day);
            store.save();
        }

        private boolean isShownToday() {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // The default -1 never equals a day of the year (1 to 366), so an empty store always
            // leads to a network fetch.
            return day == store.getInt(DATE_KEY, -1);
        }

        private void saveBeanJson(FloatWindowABBean bean) {
            store.putString(BEAN_KEY, bean.toJsonString());
            store.save();
        }

        private FloatWindowABCache(Context context) {
            this.store = SharedPreferencesHelper.getInstance(context, StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
    }

}
