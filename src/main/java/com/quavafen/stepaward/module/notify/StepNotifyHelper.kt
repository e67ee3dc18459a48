/*
 * Shows one ongoing custom notification with a remaining withdrawal amount, built only after two
 * chained server requests succeed. Entry points such as startPeriodicCheck and
 * scheduleRemainNotify throttle calls through a timestamp kept in MMKV. requestRemainIfNeeded then
 * creates the channel and fetches a RemainBean, which RemainCallback hands to
 * fetchRemainAndNotify. GuideRewardCallback picks a label from the guide info, and that label
 * drives getLayoutForType, buildContentViews and postNotification. currentLabel is shared state:
 * building the views writes it and posting reads it, so views must be built before posting.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.EventTracker
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils
import unnamed.NotifyPermissionChecker
import unnamed.Preferences

/**
 * 步数通知构建工具类
 *
 **/
object StepNotifyHelper {

    /**
     * createChannel creates the channel with this id and postNotification's builder uses it. On
     * Android O and later a notification is shown under the channel with this id, so both places
     * must read the same value.
     */
    private val CHANNEL_ID = StringDecoder.decode("")
    /**
     * 通知栏分组
     */
    private val GROUP_ID = StringDecoder.decode("")

    private val EMPTY_TEXT = StringDecoder.decode("")

    /**
     * Extra key set on the type 0 and type 1 launch intents, carrying the value 30, the same
     * number as NOTIFY_ID.
     */
    @JvmField
    val EXTRA_NOTIFY_ID = StringDecoder.decode("")

    /**
     * Shown in tv_step for every label; nothing in this object reassigns it.
     */
    private var stepText = StringDecoder.decode("")
    /**
     * Only id used for notify and cancel, so every post replaces the previous notification and
     * cancelNotification removes it.
     */
    private const val NOTIFY_ID = 30
    /**
     * Written by getLayoutForType and read by postNotification for tracking; it holds the label of
     * the last layout chosen, which is not necessarily the one on screen.
     */
    var currentLabel: String = ""
        private set

    /**
     * 是否跳过周期通知
     */
    private fun shouldSkipPeriodicNotify(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Adds Preferences.flagValue() to the checks in shouldSkipNotify, so the periodic path
        // skips whenever the plain path does, plus one more case; || stops at the first true.
        val skip = Preferences.isCachedBool() || Preferences.flagValue() || NotifyPermissionChecker.isAllowed(context)
        if (skip) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return skip
    }

    /**
     * 是否跳过通知
     */
    fun shouldSkipNotify(context: Context): Boolean {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // The result becomes the skip argument of requestRemainIfNeeded, where true ends the flow
        // before any request.
        val skip = Preferences.isCachedBool() || NotifyPermissionChecker.isAllowed(context)
        if (skip) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
        return skip
    }

    /**
     * 启动周期计时
     *
     * @param lifecycleOwner
     */
    @JvmStatic
    fun startPeriodicCheck(context: Context, lifecycleOwner: LifecycleOwner) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // While NotifyTransplantActivity reports running, nothing happens; otherwise the window is
        // 300000 ms, five minutes. The skip flag is evaluated here as an argument, before the
        // throttle check.
        if (!NotifyTransplantActivity.Companion.isRunning()) {
            scheduleNotifyIfDue(context, StringDecoder.decode(""), 300000L, shouldSkipPeriodicNotify(context))
        }
    }

    @JvmStatic
    fun scheduleRemainNotify(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Runs only when the cached bool is false and the cached value is neither null nor empty
        // (TextUtils.isEmpty covers both); the window here is 10000 ms, ten seconds.
        if (!Preferences.isCachedBool() && !TextUtils.isEmpty(Preferences.getCachedValue())) {
            scheduleNotifyIfDue(context, StringDecoder.decode(""), 10000L, shouldSkipNotify(context))
        }
        var position = 0
        while (position < 10) {
            position++
        }
    }

    /**
     * 刷新周期
     *
     * @param key
     */
    fun scheduleNotifyIfDue(context: Context, key: String, duration: Long, remainGo: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Holds the time of the last call that passed; each caller passes its own key, so the
        // five-minute and ten-second windows are tracked separately.
        val ifEmpty = MmkvUtils.getLong(key)
        // When Timer.isElapsed returns true for the stored time, now and duration, the method
        // returns without updating the stored time, so later calls compare against the same value.
        if (Timer.isElapsed(ifEmpty, TimeUtils.getNowMills(), duration)) {
            StringDecoder.decode("")
            val msg = StringDecoder.decode("") + duration + StringDecoder.decode("")
            return
        }
        // Saved before the request and whether or not remainGo skips it, so a skipped or failed
        // request still counts as a pass for the throttle.
        MmkvUtils.putLong(key, TimeUtils.getNowMills())
        requestRemainIfNeeded(context, remainGo)
    }

    /**
     * 重置通知栏，通知关闭后需要执行，创建新的通知
     */
    fun resetNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Cancels first; if shouldSkipNotify is true the notification stays removed, otherwise a
        // new one appears only after both requests succeed.
        cancelNotification(context)
        requestIfAllowed(context)
    }

    /**
     * 发起剩余提现请求
     */
    private fun requestRemainIfNeeded(context: Context, skip: Boolean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (skip) {
            return
        }
        // Created before the request so the channel exists when postNotification runs from the
        // callback.
        createChannel(context)
        NetworkClient
            .get(NetworkParams.buildServerUrl(StringDecoder.decode("")))
            .enqueue(RemainCallback(context))
    }

    /**
     * 请求剩余提现金额，如果允许通知则发送通知
     */
    fun requestIfAllowed(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        requestRemainIfNeeded(context, shouldSkipNotify(context))
        var position = 0
        while (position < 10) {
            position++
        }
    }

    /**
     * 取消通知
     *
     * @param context
     */
    fun cancelNotification(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        NotificationManagerCompat.from(context).cancel(NOTIFY_ID)
        var position = 0
        while (position < 10) {
            position++
        }
    }

    /**
     * 请求新人引导信息后按类型发送通知
     */
    private fun fetchRemainAndNotify(context: Context, bean: RemainBean) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Second request of the chain; the callback keeps the RemainBean so the amount from the
        // first response appears in the views built after the second.
        NetworkClient
            .get(NetworkParams.buildServerUrl(StringDecoder.decode("")))
            .enqueue(GuideRewardCallback(bean, context))
    }

    /**
     * 创建系统通知栏
     */
    private fun createChannel(context: Context) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // Channels and groups exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(context)

            // 创建通知渠道分组
            val group = GROUP_ID
            manager.createNotificationChannelGroup(NotificationChannelGroup(group, group))
            // 创建通知渠道
            val name = StringDecoder.decode("")
            val channel = NotificationChannel(
                CHANNEL_ID,
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = group
            // Re-creating an existing channel id updates its name but keeps the importance set at
            // first creation, so running this before every request is harmless.
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * 构建通知栏UI
     *
     * @param bean  通知显示的数据，如提现金额
     * @param label 通知类型
     * @return
     */
    @SuppressLint("RemoteViewLayout")
    private fun buildContentViews(context: Context, bean: RemainBean, label: Int): RemoteViews {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // getLayoutForType also sets currentLabel, so this call is what gives postNotification its
        // tracking label.
        val remoteViews = RemoteViews(context.packageName, getLayoutForType(label))
        remoteViews.setTextViewText(R.id.tv_withdraw_count, bean.remain)
        remoteViews.setTextViewText(R.id.tv_step, stepText)

        // Step area starts invisible for every label, including 13, which still attaches a click
        // to it.
        remoteViews.setViewVisibility(R.id.notification_step, View.INVISIBLE)
        // Labels 10 and the default open type 0, 11 opens type 1, and 13 splits the step area
        // (type 0) from the withdraw area (type 2). All PendingIntents use request code 30 with
        // FLAG_UPDATE_CURRENT; the system treats two as one when their Intents match by
        // Intent.filterEquals, which ignores extras, and then replaces the existing extras.
        when (label) {
            10 -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createLaunchIntent(0, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            11 -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createLaunchIntent(1, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            13 -> {
                //步数点击
                remoteViews.setOnClickPendingIntent(
                    R.id.notification_step,
                    PendingIntent.getActivity(
                        context,
                        30,
                        createLaunchIntent(0, context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                //提现点击
                remoteViews.setOnClickPendingIntent(
                    R.id.rl_withdraw,
                    PendingIntent.getActivity(
                        context,
                        30,
                        createLaunchIntent(2, context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            else -> remoteViews.setOnClickPendingIntent(
                R.id.layout_notification,
                PendingIntent.getActivity(
                    context,
                    30,
                    createLaunchIntent(0, context),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        // Close button opens type 14, NotifyTransplantActivity, for every label.
        remoteViews.setOnClickPendingIntent(
            R.id.iv_close,
            PendingIntent.getActivity(context, 30, createLaunchIntent(14, context), PendingIntent.FLAG_UPDATE_CURRENT)
        )
        return remoteViews
    }

    /**
     * 创建通知点击跳转的Intent
     *
     * @param type 0、1 打开启动页，2 打开广告启动页，其他打开通知中转页
     */
    fun createLaunchIntent(type: Int, context: Context): Intent {
        StringDecoder.decode("")
        StringDecoder.decode("")
        val intent: Intent
        // Types 0, 1 and 2 start a launch screen with NEW_TASK and CLEAR_TASK, clearing the
        // existing task; type 14 and any other value give a plain Intent to
        // NotifyTransplantActivity with no flags or extras.
        when (type) {
            0 -> {
                intent = Intent(context, LaunchActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                intent.putExtra(EXTRA_NOTIFY_ID, 30)
            }
            1 -> {
                intent = Intent(context, LaunchActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                intent.putExtra(EXTRA_NOTIFY_ID, 30)
                // Differs from type 0 only by this extra set to true.
                intent.putExtra(StringDecoder.decode(""), true)
            }
            2 -> {
                intent = Intent(context, LaunchAdActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.action = StringDecoder.decode("")
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            14 -> intent = Intent(context, NotifyTransplantActivity::class.java)
            else -> intent = Intent(context, NotifyTransplantActivity::class.java)
        }
        return intent
    }

    /**
     * 根据类型创建不通样式的样式
     *
     * @param type 通知类型
     * @return 返回布局
     */
    fun getLayoutForType(type: Int): Int {
        StringDecoder.decode("")
        StringDecoder.decode("")
        var layout: Int
        // Labels 12 and the default share a layout but set currentLabel separately; label 11, for
        // example, gets layout_step_notification_cash.
        when (type) {
            10 -> {
                currentLabel =
                    StringDecoder.decode("")
                layout = R.layout.layout_step_notification_new_people
            }
            11 -> {
                currentLabel = StringDecoder.decode("")
                layout = R.layout.layout_step_notification_cash
            }
            12 -> {
                currentLabel = StringDecoder.decode("")
                layout = R.layout.layout_step_notification
            }
            13 -> {
                currentLabel = StringDecoder.decode("")
                layout = R.layout.layout_traffic_notification
            }
            else -> {
                currentLabel = StringDecoder.decode("")
                layout = R.layout.layout_step_notification
            }
        }
        return layout
    }

    /**
     * @param views
     */
    fun postNotification(context: Context, views: RemoteViews) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // 通知栏基础属性设置
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker("") // 状态栏显示的通知文本提示
            .setContentTitle("")// 通知标题
            .setOngoing(true) // 不可取消
            .setAutoCancel(false) // 点击通知后不自动清除
            .setVibrate(null) // 不震动
            .setSound(null) // 不响铃
            .setGroup(GROUP_ID) // 分组
            .setShowWhen(false)
        // From Android O the views go in as the custom content view; before that setContent takes
        // the same RemoteViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(views)
        } else {
            builder.setContent(views)
        }
        // Group summary is set on every ROM except those RomUtils reports as Xiaomi.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }
        NotificationManagerCompat.from(context).notify(NOTIFY_ID, builder.build())

        // Last value is currentLabel, so the event reports the label from the most recent
        // getLayoutForType call.
        EventTracker.trackWithPairs(
            StringDecoder.decode("")
            , StringDecoder.decode("")
            , StringDecoder.decode("")
            , StringDecoder.decode("")
            , currentLabel
        )
    }

    /**
     * A failure or a null body ends the chain silently, with no notification posted.
     */
    internal class RemainCallback(private val context: Context) :
        IResponse<RemainBean> {
        fun onRemainLoaded(bean: RemainBean?) {
            bean?.let {
                fetchRemainAndNotify(context, it)
            }
        }

        override fun onFailure(code: String?, msg: String?) {}
        override fun onSuccess(response: RemainBean?) {
            onRemainLoaded(response)
            var position = 0
            while (position < 10) {
                position++
            }
        }
    }

    /**
     * Chooses the label: notNew() false gives 10; notNew() true with withdrawSum 0 gives 11;
     * notNew() true with any other withdrawSum gives 13. For example, notNew() true and
     * withdrawSum 5 select layout_traffic_notification.
     */
    internal class GuideRewardCallback constructor(
        private val bean: RemainBean,
        private val context: Context
    ) : IResponse<GuideRewardInfo> {
        /**
         * A null response does nothing: no cancel, no post, no guide state change.
         */
        fun onRewardInfo(info: GuideRewardInfo?) {
            info?.apply {
                StringDecoder.decode("")
                StringDecoder.decode("") + !this.notNew() + StringDecoder.decode("")
                "" + (this.withdrawSum != 0) + StringDecoder.decode("") + bean.remain
                // Guide state is saved from notNew() before posting, whatever label follows.
                GuideRewardUtils.setIsFinishGuide(notNew())
                // createRemoteViews runs as an argument before postNotification's body, so
                // currentLabel is already set when the event is tracked.
                cancelNotification(context)
                // 如果完成了新人引导
                postNotification(
                    context,
                    if (this.notNew()) {
                        if (this.withdrawSum == 0) {
                            createRemoteViews(11)
                        } else {
                            createRemoteViews(13)
                        }

                    } else {
                        createRemoteViews(10)
                    }
                )
            }
        }

        /**
         * Cancel happens only on success, so a failure leaves any existing notification in place.
         */
        override fun onFailure(code: String?, msg: String?) {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }

        override fun onSuccess(response: GuideRewardInfo?) {
            onRewardInfo(response)
        }

        /**
         * 创建UI，通过类型与数据关联在一起
         *
         * @param label_type 通知类型，需要根据类型填充数据再设置到RemoteViews
         * @return
         */
        private fun createRemoteViews(label_type: Int): RemoteViews {
            // Binds the RemainBean from the first response to the chosen label.
            return buildContentViews(context, bean, label_type)
        }
    }

}
