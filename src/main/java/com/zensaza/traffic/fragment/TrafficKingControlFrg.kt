/*
 * Shows the user's mobile and Wi‑Fi data usage from NetworkStatsManager: monthly and daily totals,
 * the allowance left against a stored quota, the days until the monthly reset day, and a stacked
 * weekly bar chart. onViewCreated calls initView, which wires the click handlers and the chart and
 * then runs the first permission check, quota update and chart load. onResume repeats that refresh
 * and requests a cash figure over the network. While the fragment is resumed, a Timer posts
 * message 1 every 5 seconds to a main-thread Handler, which rechecks usage access and the Wi‑Fi
 * name; onStop cancels the Timer. refreshNetworkStats runs only after the app-op check reports
 * MODE_ALLOWED.
 */
package com.zensaza.traffic.fragment

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.DateUtils
import com.quavafen.stepaward.base.utils.NavigationUtils
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.WeekUtils
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager
import com.zensaza.traffic.weight.TrafficPermisDialog
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import unnamed.AxisFormatter
import unnamed.ByteFormatter
import unnamed.ChartDataSetBase
import unnamed.DataUsageHelper
import unnamed.DismissListener
import unnamed.GrantCallback
import unnamed.NetworkStatsQuery
import unnamed.Preferences
import unnamed.ViewVisibility

/**
 * Registered with ARouter under this path, so other screens can build it by path string instead of
 * by class.
 */
@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment() {

    /**
     * Set in onCreateView; the binding getter exposes it as nullable, so every view access below
     * uses safe calls and does nothing while it is null.
     */
    private var _binding: FragmentTraffickingControlBinding? = null
    protected val binding: FragmentTraffickingControlBinding?
        get() = _binding
    /**
     * Created on the first tap of the grant-permission label, then reused for later taps.
     */
    private var trafficPermisDialog: TrafficPermisDialog? = null
    /**
     * Result of the last checkUsageAccessPermission run; the app-list click reads it without
     * checking again.
     */
    private var hasPermission = false
    private val applicationPackageList: ArrayList<ApplicationPackAgeBean> = ArrayList()

    /**
     * Quota in GB read from MmkvUtils by updateFlow and converted to bytes there.
     */
    private var totalusableGB = 0f
    /**
     * Request code used when CourseSettingActivity is opened.
     */
    private val TrafficCourseRequestCode = 4

    /** 月流量已使用  */
    private var monthlyUsedTraffic: Long = 0

    /**
     * Despite the name, refreshNetworkStats stores mobile usage since today's local midnight here
     * and shows it as today's usage.
     */
    private var monthlyTrafficBalance: Long = 0

    /**
     * Holds Wi‑Fi usage since today's midnight; updateMonthlyUsage shows it as today's Wi‑Fi
     * figure, so it must be assigned before that call.
     */
    private var monthlyTotalTraffic: Long = 0
    private var leftYAxis: YAxis? = null
    private var rightYAxis: YAxis? = null
    private var xAxis: XAxis? = null

    /**
     * Created lazily by startRefreshTimer; onStop cancels it and sets it to null, because a
     * cancelled java.util.Timer cannot take new tasks.
     */
    private var refreshTimer: Timer? = null

    /** 是否初始化  */
    private var isInit: Boolean = false

    private var isTopUI: Boolean = false

    /**
     * Built without an explicit Looper, so it is bound to the thread that creates the fragment
     * (the main thread); TimerTask runs on the Timer's own thread and must route view updates
     * through here.
     */
    private val handler: Handler = object : Handler() {
        @RequiresApi(23)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 is the only one handled; startRefreshTimer sends it on each tick while the
            // fragment is RESUMED.
            if (msg.what == 1) {
                //刷新网络信息、统计流量
                checkUsageAccessPermission()
                //刷新wifi
                updateWifiName()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field because every later method reads its views.
        _binding = inflateBinding(inflater, container)
        return _binding!!.getRoot()
    }

    fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTraffickingControlBinding {
        return FragmentTraffickingControlBinding.inflate(inflater, group, false)
    }

    /**
     * onViewCreated runs before the first onResume and sets isInit, so the first resume repeats
     * initView's refresh steps and schedules a second timer task.
     */
    @RequiresApi(23)
    override fun onResume() {
        super.onResume()
        if (isInit) {
            updateWifiName()
            checkUsageAccessPermission()
            // loadData needs API 23 for NetworkStatsManager, hence the extra version guard.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                loadData()
            }

            updateFlow()
            onEmptyHook()
            startRefreshTimer()
            resetRefreshFlag()
            // The cash request is skipped only when both preference flags are true; initView hides
            // layoutCash when either one is.
            if (Preferences.isCachedBool() && Preferences.getFlagValue()) {
                return
            }
            //获取历史现金数据
            NetworkClient.request(NetworkParams.getUrl(StringDecoder.decode("")))
                .execute(object : IResponse<Cash?> {
                    override fun onSuccess(data: Cash?) {
                        // The response can arrive after the fragment has stopped, so the text is
                        // written only while the lifecycle is at least STARTED.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            binding?.tvHistoryCash?.setText(data?.money)
                        }
                    }

                    // Failures are ignored and tvHistoryCash keeps whatever text it had.
                    override fun onFailure(code: String?, msg: String?) {
                    }
                })
        }
    }

    @RequiresApi(23)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    @RequiresApi(23)
    fun initView() {
        // Set first so that later onResume calls run the refresh path.
        isInit = true
        isTopUI = true
        //加载显示权限是否没有
        checkUsageAccessPermission()
        updateFlow()
        //初始化图表位置
        setupChart()
        //更新wifi
        updateWifiName()
        //初始化图表数据
        loadData()
        applicationPackageList.add(ApplicationPackAgeBean())
        startRefreshTimer()
        resetRefreshFlag()
        //监听监控窗是否关闭
        FloatWindowManager.setOnDismissListener(object : DismissListener {
            override fun onDismiss() {
                binding?.tvFloatWindowClose?.setVisibility(View.GONE)
                binding?.tvFloatWindowOff?.setVisibility(View.VISIBLE)
            }
        })
        binding?.ivAppList?.setOnClickListener(View.OnClickListener { v: View? ->
            DataUsageHelper.getInstance(requireContext())
                .requestPermissionAndRun(requireActivity(), GrantCallback {
                    // Runs after DataUsageHelper grants; results come back under request code 1.
                    // Without usage access, the system prompt from requestPermission is shown
                    // instead.
                    if (hasPermission) {
                        startActivityForResult(
                            Intent(activity, ApplicationPackageListActivity::class.java),
                            1
                        )
                    } else {
                        requestPermission()
                    }
                })
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // 权限授予指导
        binding?.tvRequestPermission?.setOnClickListener(View.OnClickListener { v: View? ->
            DataUsageHelper.getInstance(requireContext())
                .requestPermissionAndRun(requireActivity(), GrantCallback { requestPermission() })
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Tapping the progress ring only swaps the visible views to the monitor-off state; no
        // DataUsageHelper call is made here.
        binding?.layoutFlowProgress?.setOnClickListener(View.OnClickListener { v: View? ->
            binding?.ivMonitorOff?.setVisibility(View.VISIBLE)
            binding?.ivMonitorOn?.setVisibility(View.GONE)
            binding?.layoutMonitorOff?.setVisibility(View.VISIBLE)
            binding?.layoutMonitorOn?.setVisibility(View.GONE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Starts the monitor through DataUsageHelper, then shows the monitor-on views, mirroring
        // the progress-ring handler.
        binding?.layoutStartMonitor?.setOnClickListener(View.OnClickListener { v: View? ->
            DataUsageHelper.getInstance(requireContext())
                .start(requireActivity())
            binding?.ivMonitorOff?.setVisibility(View.GONE)
            binding?.ivMonitorOn?.setVisibility(View.VISIBLE)
            binding?.layoutMonitorOff?.setVisibility(View.GONE)
            binding?.layoutMonitorOn?.setVisibility(View.VISIBLE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        binding?.tvFloatWindowClose?.setOnClickListener(View.OnClickListener { v: View? ->
            FloatWindowManager.dismiss()
            binding?.tvFloatWindowClose?.setVisibility(View.GONE)
            binding?.tvFloatWindowOff?.setVisibility(View.VISIBLE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        //流量课程设置
        binding?.tvCourseSetting?.setOnClickListener(View.OnClickListener { v: View? ->
            startActivityForResult(
                Intent(activity, CourseSettingActivity::class.java),
                TrafficCourseRequestCode
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        //权限引导
        binding?.tvGrantPermission?.setOnClickListener(View.OnClickListener { v: View? ->
            if (trafficPermisDialog == null) {
                // The same dialog instance is shown again on later taps;
                // setPermissionGranted(false) is applied after each show.
                trafficPermisDialog = TrafficPermisDialog(activity)
            }
            trafficPermisDialog?.show(
                requireActivity().getSupportFragmentManager(),
                " "
            )
            trafficPermisDialog?.setPermissionGranted(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        binding?.ivHelp?.setOnClickListener(View.OnClickListener { v: View? ->
            NavigationUtils.openHelpPage(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        binding?.ivShare?.setOnClickListener(View.OnClickListener { v: View? ->
            NavigationUtils.openSharePage(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        // Navigates by an ARouter path, passing an int extra of 0 and a boolean extra of true.
        binding?.layoutMoreEntry?.setOnClickListener(View.OnClickListener { v: View? ->
            ARouter.getInstance().build(StringDecoder.decode(""))
                .withInt(StringDecoder.decode(""), 0)
                .withBoolean(StringDecoder.decode(""), true).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        // Either flag alone hides the cash block.
        val isInspectionSwitchOpen: Boolean =
            Preferences.isCachedBool() || Preferences.getFlagValue()
        if (isInspectionSwitchOpen) {
            ViewVisibility.hide(binding?.layoutCash)
        } else {
            ViewVisibility.show(binding?.layoutCash)
        }
    }

    @RequiresApi(23)
    private fun checkUsageAccessPermission() {
        // isDetached is checked because requireContext would throw once the fragment has no host;
        // the timer can still fire around detach.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && !isDetached()) {
            // 权限授予判断
            val mAppOpsManager =
                requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager?
                    ?: return
            // checkOpNoThrow reports a mode for this app's uid and package instead of throwing a
            // SecurityException.
            val mode: Int = mAppOpsManager.checkOpNoThrow(
                StringDecoder.decode(""), Process.myUid(),
                ContextUtil.getPackageName()
            )
            // When access is allowed, the granted label replaces the grant prompt and the usage
            // figures are reloaded; this happens on every timer tick.
            if (mode == AppOpsManager.MODE_ALLOWED) {
                binding?.tvGrantPermission?.setVisibility(View.GONE)
                binding?.tvPermissionGranted?.setVisibility(View.VISIBLE)
                hasPermission = true
                // 授予权限获取流量使用记录
                refreshNetworkStats()
            } else {
                // When access is denied, the stored usage values stay as they were; only the
                // labels switch back.
                hasPermission = false
                binding?.tvGrantPermission?.setVisibility(View.VISIBLE)
                binding?.tvPermissionGranted?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Repeats the app-op check and opens the system screen, with request code 10, only when access
     * is not yet allowed.
     */
    private fun requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            val mAppOpsManager =
                requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager?
                    ?: return
            val mode: Int = mAppOpsManager.checkOpNoThrow(
                StringDecoder.decode(""), Process.myUid(),
                ContextUtil.getPackageName()
            )
            if (mode != AppOpsManager.MODE_ALLOWED) {
                startActivityForResult(Intent(StringDecoder.decode("")), 10)
            }
        }
    }

    /**
     * Fills the monthly mobile, today's mobile and today's Wi‑Fi fields and views, then hands off
     * to updateMonthlyUsage for the monthly Wi‑Fi figures.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun refreshNetworkStats() {
        val currentMillis = System.currentTimeMillis()
        // Local midnight today, the start of the daily window.
        val calendarMillis = normalizeTime(currentMillis)

        val networkStatsManager =
            requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager?
                ?: return

        var currentVpnMonthlyUsage = 0f
        // A stored GB value is added on top of the measured mobile bytes; 1073741824 is 1024³, so
        // 1.5 becomes 1610612736 bytes.
        if (MmkvUtils.getFloat(StringDecoder.decode(""), 0f) != 0f) {
            currentVpnMonthlyUsage = MmkvUtils.getFloat(StringDecoder.decode("")) * 1073741824
        }
        // Calculate the start time of the current month
        val calendarStartMillis: Long = getMonthStartMillis()
        // 获取数据使用情况
        monthlyUsedTraffic =
            (NetworkStatsQuery.getInstance(networkStatsManager)
                .getMobileUsage(requireContext(), calendarStartMillis) + currentVpnMonthlyUsage).toLong()
        // The month window starts at getMonthStartMillis, which depends on the stored reset day.
        binding?.tvMonthUsed
            ?.setText(formatBytes(monthlyUsedTraffic))
        // Same query as the monthly one, but starting at today's midnight.
        monthlyTrafficBalance = NetworkStatsQuery.getInstance(networkStatsManager)
            .getMobileUsage(requireContext(), calendarMillis)
        binding?.tvTodayUsed
            ?.setText(formatBytes(monthlyTrafficBalance))
        monthlyTotalTraffic = NetworkStatsQuery.getInstance(networkStatsManager)
            .getWifiUsage(requireContext(), calendarMillis)
        // Must come after monthlyTotalTraffic is set, because updateMonthlyUsage displays that
        // field.
        updateMonthlyUsage(networkStatsManager)
    }

    /**
     * Shows the connected SSID in both labels, or a fixed text when there is no connection info or
     * the SSID equals one specific value. Returns early if the service lookup fails.
     */
    private fun updateWifiName() {
        val wifiManager: WifiManager = requireContext().getApplicationContext()
            .getSystemService(StringDecoder.decode("")) as WifiManager? ?: return
        // getConnectionInfo may return null, which leads to the first branch; the SSID is shown as
        // WifiManager returns it.
        val wifiInfo: String? = wifiManager.getConnectionInfo()?.getSSID()
        if (wifiInfo == null) {
            binding?.tvWifiName?.setText(StringDecoder.decode(""))
            binding?.tvWifiNameDetail?.setText(StringDecoder.decode(""))
        } else if (wifiInfo == StringDecoder.decode("")) {
            binding?.tvWifiName?.setText(StringDecoder.decode(""))
            binding?.tvWifiNameDetail?.setText(StringDecoder.decode(""))
        } else {
            binding?.tvWifiName?.setText(wifiInfo)
            binding?.tvWifiNameDetail?.setText(wifiInfo)
        }
    }

    /**
     * Computes the remaining allowance and days to reset; does nothing except hide tvRemainingFlow
     * when the stored float it checks is 0.
     */
    private fun updateFlow() {
        val shouldHideView = MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f) == 0.0f

        if (shouldHideView) {
            binding?.tvRemainingFlow?.setVisibility(View.GONE)
        } else {
            binding?.tvFlowTitle?.setText(StringDecoder.decode(""))
            // Quota in GB; multiplied by 1024³ further down to get bytes.
            totalusableGB = MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f)
            val decimalFormat = DecimalFormat(StringDecoder.decode(""))

            var flowOffset = 0f
            // Stored GB correction; it is subtracted from the balance below.
            if (MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f) != 0.0f) {
                flowOffset = 1073741824 * MmkvUtils.getFloat(StringDecoder.decode(""), 0.0f)
            }

            // Retrieve monthly used traffic
            val calendarStartMillis: Long = getMonthStartMillis()
            val monthlyUsedTraffic: Long
            // Below API 23 no usage is measured, so the whole quota counts as remaining, apart
            // from the offset.
            if (Build.VERSION.SDK_INT >= 23) {
                // A missing service returns from updateFlow entirely, leaving the quota views
                // untouched.
                val networkStatsManager =
                    requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager?
                        ?: return
                monthlyUsedTraffic = NetworkStatsQuery.getInstance(networkStatsManager)
                    .getMobileUsage(requireContext(), calendarStartMillis)
            } else {
                monthlyUsedTraffic = 0L
            }

            // Retrieve total traffic
            val totalTraffic: Long =
                BigDecimal((totalusableGB * 1024 * 1024 * 1024).toString()).toLong()

            // Calculate balance traffic
            val balanceTraffic = (totalTraffic - monthlyUsedTraffic - flowOffset).toLong()
            // Balance = quota bytes − month-to-date mobile bytes − offset; with a 10 GB quota
            // (10737418240), 2 GB used (2147483648) and no offset, 8589934592 bytes remain. A
            // negative balance means the quota is exceeded.
            val flowExpired = balanceTraffic < 0

            // The absolute value is formatted, and the first two array entries are joined for
            // display when the balance is not negative.
            val flowExpiredString = ByteFormatter.format(Math.abs(balanceTraffic), 1)
            if (flowExpired) {
                binding?.tvRemainingFlow?.setText(StringDecoder.decode(""))
            } else {
                binding?.tvRemainingFlow?.setText(flowExpiredString[0] + flowExpiredString[1])
            }
            binding?.tvRemainingFlow?.setVisibility(View.VISIBLE)
            // When the quota is exceeded, the ring is drawn full and the percent label gets a
            // fixed colour and text.
            if (flowExpired) {
                binding?.layoutFlowProgress
                    ?.setProgress(1f, StringDecoder.decode(""))
                binding?.tvRemainingPercent
                    ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                binding?.tvRemainingPercent
                    ?.setText(StringDecoder.decode(""))
            } else {
                // Fraction of the quota still left: 8 GB of 10 GB gives 0.8.
                val percentage = balanceTraffic / (totalTraffic * 1.0f)
                val roundedPercentage = decimalFormat.format(percentage.toDouble()).toFloat()

                // Above 0.75 left (0.8 in the example) the ring and label use the first colour
                // pair; 0.75 or below uses the second.
                if (percentage > 0.75f) {
                    binding?.layoutFlowProgress
                        ?.setProgress(
                            decimalFormat.format(roundedPercentage.toDouble()).toFloat(),
                            StringDecoder.decode("")
                        )
                    binding?.tvRemainingPercent
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                } else {
                    binding?.layoutFlowProgress
                        ?.setProgress(
                            decimalFormat.format(roundedPercentage.toDouble()).toFloat(),
                            StringDecoder.decode("")
                        )
                    binding?.tvRemainingPercent
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
                // The formatted fraction is parsed back, multiplied by 100 and printed with
                // Double.toString, so a fraction that parses as 0.8 shows as "80.0%".
                binding?.tvRemainingPercent
                    ?.setText(
                        (decimalFormat.format(roundedPercentage.toDouble()).toDouble() * 100)
                            .toString() + "%"
                    )
            }

            // Retrieve current flow reset day
            val currentFlowResetDay = MmkvUtils.getInt(StringDecoder.decode(""), 0)
            // A reset day of 0 means none is stored.
            binding?.tvResetDay?.text = "" + currentFlowResetDay

            // Calculate remaining days
            val currentDate = Calendar.getInstance()
            val startDate = currentDate.time
            val currentDay = currentDate[Calendar.DATE]
            val currentMonth = currentDate[Calendar.MONTH]

            // If set day is before current day, set to next month
            if (currentDay > currentFlowResetDay) {
                // The reset day has already passed this month, so the target moves to next month;
                // December rolls to January through lenient Calendar arithmetic.
                val nextMonth = currentMonth + 1
                currentDate[Calendar.MONTH] = nextMonth
            }
            // The day is set after the month. On the 20th with reset day 15 the target is the 15th
            // of next month; on the 10th it is the 15th of this month. Lenient Calendar moves
            // out-of-range days into the following month.
            currentDate[Calendar.DATE] = currentFlowResetDay

            // Both dates keep the current time of day, so only whole-day offsets separate them.
            val daysRemaining = DateUtils.daysBetween(
                startDate,
                currentDate.time
            )
            binding?.tvDaysUntilReset?.text = "" + daysRemaining
        }
    }

    private fun onEmptyHook() {
        // 空实现该方法
    }

    override fun initData() {
        throw NotImplementedError(StringDecoder.decode("") + StringDecoder.decode(""))
    }

    /**
     * Truncates a timestamp to local midnight of its day; 14:35:10.250 becomes 00:00:00.000 of the
     * same date.
     */
    fun normalizeTime(calendarTime: Long): Long {
        val simpleDateFormat =
            SimpleDateFormat(StringDecoder.decode(""))
        val date = Date(calendarTime)
        // 取当天零点
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * Formats in the default time zone; loadData passes the result to WeekUtils.getWeekTimestamps.
     */
    fun formatDate(timestamp: Long): String? {
        val sdf = SimpleDateFormat(StringDecoder.decode(""))
        // 注意，这里不设置时区，使用默认时区
        val date = Date(timestamp)
        val res = sdf.format(date)
        return res
    }

    /**
     * Start of the current billing month: the stored reset day at 00:00:00 of this month, or of
     * the previous month if today is before that day. Reset day 15: on the 10th this gives the
     * 15th of last month, and on the 20th the 15th of this month.
     */
    private fun getMonthStartMillis(): Long {
        val monthlyResetDay = MmkvUtils.getInt(StringDecoder.decode(""), 0)

        val currentDate = Calendar.getInstance()
        val currentDay = currentDate[Calendar.DAY_OF_MONTH]
        currentDate[Calendar.DAY_OF_MONTH] = monthlyResetDay
        currentDate[Calendar.HOUR_OF_DAY] = 0
        currentDate[Calendar.MINUTE] = 0
        currentDate[Calendar.SECOND] = 0

        if (currentDay < monthlyResetDay) {
            // Lenient Calendar turns month −1 into December of the previous year.
            currentDate[Calendar.MONTH] = currentDate[Calendar.MONTH] - 1
        }

        return currentDate.getTimeInMillis()
    }

    /**
     * Configures the weekly bar chart once from initView; loadData supplies the data later.
     */
    private fun setupChart() {
        val chart: BarChart? = binding?.barChart
        chart?.getDescription()?.setEnabled(false)

        chart?.setMaxVisibleValueCount(40)
        chart?.setDrawBorders(false)

        xAxis = chart?.getXAxis()
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        leftYAxis = chart?.getAxisLeft()
        rightYAxis = chart?.getAxisRight()
        xAxis?.setDrawGridLines(false)
        leftYAxis?.setDrawGridLines(false)
        rightYAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        xAxis?.setValueFormatter(XAxisFormatter())
        rightYAxis?.enableGridDashedLine(10.0f, 10.0f, 0.0f)

        // scaling can now only be done on x- and y-axis separately
        chart?.setPinchZoom(false)
        chart?.setDrawGridBackground(false)
        chart?.setDrawBarShadow(false)
        chart?.setScaleEnabled(false)
        // Touch and scaling are off, so the chart only displays data.
        chart?.setTouchEnabled(false)
        chart?.setDrawValueAboveBar(false)
        chart?.setDrawMarkers(false)
        chart?.setHighlightFullBarEnabled(false)

        // The left axis is the only visible value axis, because the right one is disabled just
        // below, and it starts at 0.
        val leftAxis: YAxis = chart?.getAxisLeft()!!
        leftAxis.setValueFormatter(ValueLabelFormatter())
        leftAxis.setAxisMinimum(0.0f)
        chart.getAxisRight()?.setEnabled(false)

        // Legend sits under the chart, right-aligned and laid out horizontally.
        val l: Legend = chart.getLegend()!!
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        // 设置显示位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        // 设置显示方向
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setFormSize(8f)
        l.setTextSize(10f)
        l.setXEntrySpace(6f)
    }

    /**
     * Chooses the divisor by size: 0 returns a fixed string, below 1024 bytes the raw count is
     * used, below 1024² it is divided by 1024, below 1024³ by 1024², and otherwise by 1024³. Each
     * branch adds its own suffix; 1536 formats 1.5. 1024³ still fits in Int, so the comparisons do
     * not overflow.
     */
    fun formatBytes(bytes: Long): String? {
        val df = DecimalFormat(StringDecoder.decode(""))

        if (bytes == 0L) {
            return StringDecoder.decode("")
        } else if (bytes < 1024) {
            return df.format(bytes.toDouble()) + StringDecoder.decode("")
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes.toDouble() / 1024) + StringDecoder.decode("")
        } else if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes.toDouble() / (1024 * 1024)) + StringDecoder.decode("")
        } else {
            return df.format(bytes.toDouble() / (1024 * 1024 * 1024)) + StringDecoder.decode("")
        }
    }

    /**
     * Shows month-to-date Wi‑Fi bytes in two views, plus today's Wi‑Fi from monthlyTotalTraffic.
     */
    private fun updateMonthlyUsage(networkStatsManager: NetworkStatsManager) {
        // 计算当月开始时间
        val calendarStartMillis: Long = getMonthStartMillis()
        // 获取应用当月总流量
        var monthlyTraffic: Long = 0
        // Below API 23 the monthly Wi‑Fi figure stays 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            monthlyTraffic = NetworkStatsQuery.getInstance(networkStatsManager)
                .getWifiUsage(
                    requireContext(),
                    calendarStartMillis
                )
        }
        binding?.tvMonthWifiUsed?.setText(formatBytes(monthlyTraffic))
        binding?.tvMonthWifiUsedDetail?.setText(formatBytes(monthlyTraffic))
        binding?.tvTodayWifiUsed?.setText(formatBytes(monthlyTotalTraffic))
    }

    fun formatFloatBytes(bytes: Float): String? {
        val df = DecimalFormat(StringDecoder.decode(""))

        if (bytes < 1024) {
            return df.format(bytes.toDouble())
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes.toDouble() / 1024)
        } else if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes.toDouble() / (1024 * 1024))
        } else {
            return df.format(bytes.toDouble() / (1024 * 1024 * 1024))
        }
    }

    /**
     * 坐标轴格式
     */
    private class ValueLabelFormatter : AxisFormatter() {
        /**
         * Only getFormattedValue changes the output; the other overrides return the superclass
         * result. Used for the left axis and the bar values.
         */
        private val format: DecimalFormat = DecimalFormat(StringDecoder.decode(""))

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            return super.getAxisLabel(value, axis)
        }

        override fun getBarLabel(barEntry: BarEntry): String {
            return super.getBarLabel(barEntry)
        }

        override fun getCandleLabel(candleEntry: CandleEntry): String {
            return super.getCandleLabel(candleEntry)
        }

        override fun getFormattedValue(value: Float): String {
            return format.format(value.toDouble())
        }
    }

    /**
     * MPAndroidChart格式化
     */
    class XAxisFormatter : AxisFormatter() {
        /**
         * Prefixes a fixed string to the x value, which loadData sets to 1 through 7.
         */
        private val format: DecimalFormat = DecimalFormat(StringDecoder.decode(""))
        override fun getFormattedValue(value: Float): String {
            return StringDecoder.decode("") + format.format(value.toDouble())
        }
    }


    override fun onStop() {
        super.onStop()
        // Cancelling also drops every task scheduled by repeated startRefreshTimer calls; the null
        // lets the next start create a new Timer.
        if (refreshTimer != null) {
            refreshTimer!!.cancel()
            refreshTimer = null
        }
    }

    /**
     * Each call schedules another task with no delay and a 5000 ms period on the shared Timer. A
     * task only posts when the lifecycle is RESUMED.
     */
    private fun startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        refreshTimer?.schedule(object : TimerTask() {
            public override fun run() {
                // 检查是否处于最上层
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // 发送刷新消息
                    handler.sendEmptyMessage(1)
                }
            }
        }, 0, 5000)
    }

    private fun resetRefreshFlag() {
        isTopUI = false
    }

    @RequiresApi(23)
    private fun loadData() {
        // Setting DAY_OF_WEEK to SUNDAY and reading it back always yields Calendar.SUNDAY, which
        // is 1, so the seven bars sit at x = 1 to 7.
        val calendar = Calendar.getInstance()

        // Get the current day of the week (1 = Sunday, 7 = Saturday)
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        // Set the calendar to the first day of the week (Sunday)
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY

        // Calculate the starting x-axis value
        val startI = calendar[Calendar.DAY_OF_WEEK]
            .toFloat()

        var yValues = java.util.ArrayList<BarEntry>()
        val networkStatsManager =
            requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager?
                ?: return
        // The list must hold at least 7 timestamps, because the loop indexes 0 to 6 without a size
        // check.
        val strings: List<Long> = WeekUtils.getWeekTimestamps(
            formatDate(System.currentTimeMillis()).toString(),
            StringDecoder.decode("")
        )

        // Loop through each day
        val totalDays = 7
        for (i in 0 until totalDays) {
            val startOfDay: Long
            val endOfDay: Long
            // Each day runs until the next timestamp; the last one is given a fixed 86,400,000 ms
            // (24 h) span.
            if (i < strings.size - 1) {
                startOfDay = strings[i]
                endOfDay = strings[i + 1]
            } else {
                startOfDay = strings[i]
                endOfDay = strings[i] + 24 * 60 * 60 * 1000L
            }

            StringDecoder.decode("")
            val message =
                StringDecoder.decode("") + startOfDay + StringDecoder.decode("") + endOfDay + StringDecoder.decode("") + i

            // Mobile and Wi‑Fi bytes for one day, queried separately.
            val bytes: Float = NetworkStatsQuery.getInstance(networkStatsManager)
                .getMobileUsageBetween(requireContext(), startOfDay, endOfDay)
            val bytes1: Float = NetworkStatsQuery.getInstance(networkStatsManager)
                .getWifiUsageBetween(requireContext(), startOfDay, endOfDay)

            // Convert bytes to MB, one unit for every bar
            val y1 = bytes / (1024 * 1024)
            // Bytes to MB: 52428800 bytes gives 50.0. Each entry stacks mobile first, then Wi‑Fi.
            val y2 = bytes1 / (1024 * 1024)

            // Add to yVals
            yValues.add(
                BarEntry(
                    (startI + i), floatArrayOf(y1, y2),
                    null
                )
            )
        }


        val chart: BarChart? = binding?.barChart

        // If a data set already exists, its values are swapped in place, so the colours and labels
        // set up on the first load are kept.
        if (chart != null && chart.getData() != null &&
            chart.getData().getDataSetCount() > 0
        ) {
            val set1: BarDataSet =
                chart.getData().getDataSetByIndex(0) as BarDataSet

            set1.setValues(yValues)
            // Both the data object and the chart must be notified, or the chart keeps its old
            // bounds.
            chart.getData().notifyDataChanged()
            chart.notifyDataSetChanged()


        } else {
            // First load: one stacked set with two colours, one per stack position in entry order.
            val set1 = BarDataSet(yValues, " ")
            set1.setDrawIcons(false)
            //设置柱形图颜色
            set1.setColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_7291F3
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_27DDCB
                )
            )

            // The labels follow the stack order: tvChartLabel's text names the mobile part, the
            // second label the Wi‑Fi part.
            set1.setStackLabels(
                arrayOf(binding?.tvChartLabel?.getText().toString(), StringDecoder.decode(""))
            )

            val dataSets: MutableList<ChartDataSetBase> = java.util.ArrayList()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueFormatter(ValueLabelFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setDrawValues(false)
            chart?.setData(data)
        }
        // Fits the bars to the x range of 1 to 7 after either path.
        chart?.setFitBars(true)

        // Value labels are turned off on every set again, covering sets that were reused.
        for (set in chart?.getData()?.getDataSets()!!) {
            (set as BarDataSet).setDrawValues(false)
        }

        // Forces a redraw with the new values.
        chart.invalidate()
    }
}
