/*
 * Works out how much of a monthly mobile data allowance is left and reports it, with a label for
 * the current connection, through a callback whenever one has been set. start registers a usage
 * observer, runs one refresh at once and then re-runs the refresh on each network state change.
 * The remaining amount comes from settings stored in MMKV, measured against system network
 * statistics since the last reset day. The requesting flag is shared between the refresh and the
 * permission flow so that only one permission prompt is open at a time.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.charge.module.networkDataUsage.NetworkUsageObserver;
import com.quavafen.stepaward.base.utils.CacheWriter;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.MmkvUtils;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * 流量统计
 */
public class DataUsageHelper {
    /**
     * Created lazily by getInstance; only the context passed on the first call is used.
     */
    private static DataUsageHelper instance;
    private final String wifiKey = StringDecoder.decode("");
    private final String mobileKey = StringDecoder.decode("");
    private Context appContext;
    private boolean requesting;
    private UsageCallback usageCallback;

    private DataUsageHelper(Context context) {
        // Keeps the application context rather than the activity, so this long-lived singleton
        // does not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    public static DataUsageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DataUsageHelper.class) {
                if (instance == null) {
                    instance = new DataUsageHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers the observer before the first refresh, so a network change that happens during
     * setup still triggers a refresh.
     */
    public void start(FragmentActivity activity) {
        registerNetworkReceiver(activity);
        refreshAndListen(activity);
    }

    private void registerNetworkReceiver(FragmentActivity activity) {
        ReceiverRegistry
                .getInstance(appContext)
                .register(new NetworkUsageObserver() {
                });
    }

    private void refreshAndListen(FragmentActivity activity) {

        refreshDataUsage(activity);


        /**
         * 监听网络状态变化，刷新流量展示
         */
        NetworkStateReceiver.register(appContext, () -> retryRefresh(activity));
    }

    /**
     * Runs grantCallback at once if the permission is already held. Otherwise, if it may still be
     * asked for, it opens the guide screen and, once that returns, marks it as asked, runs the
     * callback and restarts tracking. If it may not be asked, it clears requesting and records
     * that in the cache.
     */
    public void requestPermissionAndRun(FragmentActivity activity, GrantCallback grantCallback) {
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), StringDecoder.decode(""))) {
            grantCallback.onGranted();
        } else {
            if (PermissionChecker.canRequest(StringDecoder.decode(""))) {
                /**
                 * 动态权限未开启
                 */
                PermissionGuideActivity.launch(activity, StringDecoder.decode(""), (isGranted, grantedList, deniedList) -> {
                    PermissionChecker.markRequested(StringDecoder.decode(""));
                    grantCallback.onGranted();
                    start(activity);
                }, StringDecoder.decode(""));
            } else {
                /**
                 * 权限始终为拒绝
                 */
                requesting = false;
                CacheWriter.write(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Chooses the key and label by connection type, then reports through usageCallback.
     * operatorName is a one-element array so that the permission lambda can assign it.
     */
    private void refreshDataUsage(FragmentActivity activity) {
        String key = StringDecoder.decode("");
        String value = "";
        String[] operatorName = {""};
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                key = StringDecoder.decode("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(appContext, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                    // Returns without reporting while a prompt is already open, so repeated
                    // network events do not stack prompts.
                    if (requesting) {
                        return;
                    }
                    requesting = true;
                    if (PermissionChecker.canRequest(StringDecoder.decode(""))) {
                        /**
                         * 权限弹窗
                         */
                        PermissionGuideActivity.launch(activity, StringDecoder.decode(""), (isGranted, grantedList, deniedList) -> {
                            PermissionChecker.markRequested(StringDecoder.decode(""));
                            operatorName[0] = ChannelUtils.getNetworkName(this.appContext);
                            requesting = false;
                        }, StringDecoder.decode(""));

                    } else {
                        requesting = false;
                        CacheWriter.write(CommonApp.getInstance().getContext(), StringDecoder.decode(""));
                    }
                } else {
                    operatorName[0] = ChannelUtils.getNetworkName(appContext);
                }
            } else {
                key = StringDecoder.decode("");
                operatorName[0] = NetworkUtils.getNetworkType().name();
            }
        }
        if (usageCallback != null) {
            if (key.contains(StringDecoder.decode(""))) {
                // The stored allowance is in gigabytes and is converted to bytes below.
                float mobileAmount = MmkvUtils.getFloat(StringDecoder.decode(""), 0);
                int mobileResetDay = MmkvUtils.getInt(StringDecoder.decode(""), 0);
                // Only days 1 to 31 are accepted as a reset day; any other stored value falls
                // through to the fallback text.
                if (mobileResetDay > 0 && mobileResetDay < 32) {
                    Calendar calendar = Calendar.getInstance();
                    int currentDay = calendar.get(Calendar.DATE);
                    calendar.set(Calendar.DATE, mobileResetDay);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // If today comes before the reset day, the period began last month: on the
                    // 10th with reset day 15, the start is 00:00 on the 15th of the previous
                    // month. In January the month becomes -1, which the lenient Calendar rolls
                    // back to December.
                    if (currentDay < mobileResetDay) {
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                    }
                    long startTime = calendar.getTimeInMillis();
                    long usage = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        usage = NetworkStatsQuery.of((NetworkStatsManager) appContext.getSystemService(StringDecoder.decode("")))
                                .getMobileUsage(appContext, startTime);
                    }
                    float preUse = MmkvUtils.getFloat(StringDecoder.decode(""), 0) != 0 ? (MmkvUtils.getFloat(StringDecoder.decode("")) * 1024 * 1024 * 1024) : 0;
                    // Remaining bytes are the allowance minus measured usage minus the pre-used
                    // amount, e.g. 10 GB − 2 GB − 0 = 8589934592 bytes.
                    long laveUsage = (long) (new BigDecimal(mobileAmount * 1024 * 1024 * 1024).longValue() - usage - preUse);
                    boolean negative = laveUsage < 0;
                    // The absolute value is formatted, and a prefix is added when it is negative.
                    long switchUsage = Math.abs(laveUsage);
                    String[] usageValue = ByteFormatter.format(switchUsage, 1
                    );
                    long totalAmount = new BigDecimal(MmkvUtils.getFloat(StringDecoder.decode(""), 0) * 1024 * 1024 * 1024).longValue();
                    // The last callback argument is true when the remaining bytes fall below the
                    // second stored threshold: 8 GB left against a 1 GB threshold passes false.
                    boolean enough = laveUsage >= totalAmount;
                    value = (negative ? StringDecoder.decode("") : "") + usageValue[0] + usageValue[1];
                    usageCallback.onUsageChanged(key, operatorName[0], value, !enough);
                } else {
                    usageCallback.onUsageChanged(key, operatorName[0], StringDecoder.decode(""), false);
                }
            } else {
                usageCallback.onUsageChanged(key, operatorName[0], value, false);
            }
        }
    }

    /**
     * Serves as the network-change handler and re-runs the full refresh.
     */
    private void retryRefresh(FragmentActivity activity) {
        refreshDataUsage(activity);
    }
}
