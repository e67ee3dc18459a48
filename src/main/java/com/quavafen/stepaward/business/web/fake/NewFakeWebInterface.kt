/*
 * Exposes JavaScript-callable methods to a web page through dsbridge, replying to most calls with
 * a JSON string via CompletionHandler. The calls cover three areas. Network usage queries and
 * limits are read from NetStatsManager and TrafficLimitPreferences. An image save flow chains a
 * permission request, a Glide download and a copy into the DCIM folder. A speed test is driven by
 * a NetSpeedMonitor whose readings are kept in fields, so a start action must come before the
 * polls that read them. Traffic and current-speed queries reply from a background thread, while
 * the other replying calls answer on the caller's thread.
 */
package com.quavafen.stepaward.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.quavafen.stepaward.base.utils.PermissionHelper2
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadUtils2

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.FileSizeUtils
import unnamed.ImageTarget
import unnamed.NetSpeedMonitor
import unnamed.NumberFormatUtils
import unnamed.TrafficLimitPreferences
import unnamed.WebPageRouter

import wendu.dsbridge.CompletionHandler

import org.json.JSONObject

class NewFakeWebInterface(context: Context) {

    private val appContext = context
    /**
     * Lets only one image download run at a time. It is set by compareAndSet when a download
     * starts, and cleared when the URL is empty, when loading fails, or once the file is ready.
     */
    private val downloading = AtomicBoolean(false)

    // 测速状态: 0=未开始, 1=测速中, 2=测速结束
    @Volatile
    private var monitorState: Int = 0

    /**
     * Latest speed-test readings returned by buildSpeedResult. startSpeedMonitor resets them, and
     * the monitor callbacks overwrite them.
     */
    private var rxSpeed: String = StringDecoder.decode("")
    private var txSpeed: String = StringDecoder.decode("")
    private var averageSpeed: String = StringDecoder.decode("")
    private var speedMonitor: NetSpeedMonitor? = null

    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject,
                                handle: CompletionHandler) {
        val result = JSONObject()
        // Replies synchronously with a single boolean saying whether usage-stats access is
        // currently granted.
        result.put(StringDecoder.decode(""), NetStatsManager.hasUsagePermission(appContext))
        handle.complete(result.toString())
    }

    @JavascriptInterface
    fun downloadImageInPhoto(jsonObject: JSONObject?) {
        // Nothing happens until the permission callback reports a grant. A denied request
        // therefore neither downloads nor changes the downloading flag.
        PermissionHelper2.requestPermission(appContext, StringDecoder.decode(""),
                object : PermissionHelper2.PermissionCallback() {
                    override fun onGranted() {
                        // If another download is still in flight, compareAndSet fails and the user
                        // only sees a toast.
                        if (downloading.compareAndSet(false, true)) {
                            val imgUrl = jsonObject?.optString(StringDecoder.decode("")) ?: ""
                            when {
                                // The flag must be released here, since no Glide listener will run
                                // to clear it.
                                imgUrl.isEmpty() -> {
                                    downloading.set(false)
                                    ToastUtils.showLong(StringDecoder.decode(""))
                                }
                                // A URL that already starts with the decoded prefix is loaded
                                // unchanged. Any other URL has that prefix prepended.
                                imgUrl.startsWith(StringDecoder.decode("")) -> downloadImage(imgUrl)
                                else -> downloadImage("${StringDecoder.decode("")}$imgUrl")
                            }
                        } else {
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                    }
                })
    }


    /**
     * Loads the URL into a local file with Glide. submit() starts the request, and the listener
     * delivers the outcome instead of a returned future being read.
     */
    private fun downloadImage(url: String) {
        Glide.with(appContext)
                .asFile()
                .load(url)
                .listener(object : RequestListener<File?> {
                    // Returning false leaves the failure unconsumed, so Glide still notifies the
                    // target as usual.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<File?>, isFirstResource: Boolean): Boolean {
                        downloading.set(false)
                        ToastUtils.showLong(StringDecoder.decode(""))
                        return false
                    }

                    override fun onResourceReady(resource: File, model: Any, target: ImageTarget<File?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The flag is cleared before the copy, so a failed copy in saveToGallery
                        // does not block later downloads.
                        downloading.set(false)
                        val path = resource?.absolutePath ?: ""
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showLong(StringDecoder.decode(""))
                        } else {
                            saveToGallery(path)
                        }
                        return false
                    }

                })
                .submit()
    }

    private fun saveToGallery(sourcePath: String) {
        val dir = PathUtils.getExternalDcimPath()
        // The current time in milliseconds between a decoded prefix and suffix makes each saved
        // name distinct for saves made in different milliseconds.
        val targetFile = File(dir, "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}")
        if (FileUtils.copy(sourcePath, targetFile.absolutePath)) {
            // After a successful copy, a broadcast is sent whose data URI is a decoded prefix
            // followed by the copied file's absolute path.
            appContext.sendBroadcast(
                    Intent(StringDecoder.decode(""),
                            Uri.parse("${StringDecoder.decode("")}${targetFile.absolutePath}"))
            )
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    @JavascriptInterface
    fun getAppTrafficByTimestamp(jsonObject: JSONObject?,
                                 handle: CompletionHandler
    ) {
        // The query runs off the bridge thread, and the handler is completed from the background
        // thread.
        ThreadUtils2.runOnBackground { queryTrafficList(jsonObject, this, handle) }
    }

    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject,
                           handle: CompletionHandler) {
        ThreadUtils2.runOnBackground { reportCurrentNetSpeed(handle) }
    }


    private fun reportCurrentNetSpeed(handle: CompletionHandler) {
        val jsonObject = JSONObject()
        val stats = NetStatsManager.getCurrentNetSpeed()
        // The send speed and the receive speed go under two separate keys, in the form
        // NetStatsManager returns them.
        jsonObject.put(StringDecoder.decode(""), stats.getSendSpeed())
        jsonObject.put(StringDecoder.decode(""), stats.getReceiveSpeed())
        handle.complete(jsonObject.toString())
    }

    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?,
                                    handle: CompletionHandler) {
        ThreadUtils2.runOnBackground { queryMobileTraffic(jsonObject, this, handle) }
    }

    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject,
                              handle: CompletionHandler) {
        val result = JSONObject()
        val preference = TrafficLimitPreferences
        val warnLimit = preference.getWarnLimit(appContext)
        val monthLimit = preference.getMonthLimit(appContext)
        // A stored limit of 0 is reported as -1. For example, a warn limit of 0 with a month limit
        // of 5000 replies -1 and 5000.
        result.put(StringDecoder.decode(""), if (warnLimit != 0L) warnLimit else -1L)
        result.put(StringDecoder.decode(""), if (monthLimit != 0L) monthLimit else -1L)
        handle.complete(result.toString())
    }

    @JavascriptInterface
    fun networkSpeedTest(jsonObject: JSONObject,
                         handle: CompletionHandler) {
        // The action string picks start, poll or stop. Any other value matches no branch, and the
        // handler is not completed.
        when (jsonObject.getString(StringDecoder.decode(""))) {
            StringDecoder.decode("") -> {
                startSpeedMonitor()
                handle.complete(buildSpeedResult(false))
            }
            StringDecoder.decode("") -> {
                // A poll reports isEnd true only once onFinish has set the state to 2. Otherwise
                // it returns the partial readings with false.
                if (monitorState == 2) {
                    handle.complete(buildSpeedResult(true))
                } else {
                    handle.complete(buildSpeedResult(false))
                }
            }
            StringDecoder.decode("") -> {
                // Stop reports isEnd true without changing monitorState, and does nothing else if
                // no monitor was ever started.
                speedMonitor?.stop()
                handle.complete(buildSpeedResult(true))
            }
        }
    }

    private fun buildSpeedResult(isEnd: Boolean): String {
        val result = JSONObject()
        result.put(StringDecoder.decode(""), rxSpeed)
        result.put(StringDecoder.decode(""), txSpeed)
        result.put(StringDecoder.decode(""), averageSpeed)
        result.put(StringDecoder.decode(""), isEnd)
        return result.toString()
    }

    /**
     * Clears the previous readings and stops any running monitor before building a new one, so
     * callbacks from an older run cannot reach the new run's state.
     */
    private fun startSpeedMonitor() {
        rxSpeed = StringDecoder.decode("")
        txSpeed = StringDecoder.decode("")
        averageSpeed = StringDecoder.decode("")
        speedMonitor?.stop()
        speedMonitor = NetSpeedMonitor.Builder()
                .setAverageSpeedCallback { avg ->
                    if (avg != null) {
                        // A null average is ignored, so averageSpeed keeps its reset value.
                        // Otherwise it is formatted with 0 as the second argument.
                        averageSpeed = NumberFormatUtils.format(avg.toDouble(), 0)
                    }
                }
                .setListener(object : NetSpeedMonitor.SpeedListener {
                    override fun onStart() {
                    }

                    override fun onSpeedUpdate(rxSpeed: Long, txSpeed: Long) {
                        // The parameters shadow the fields of the same names, so the outer-class
                        // qualifier is needed to write the fields rather than the arguments.
                        this@NewFakeWebInterface.rxSpeed = FileSizeUtils.toMegabytesString(rxSpeed)
                        this@NewFakeWebInterface.txSpeed = FileSizeUtils.toMegabytesString(txSpeed)
                    }

                    override fun onFinish(rxAverageSpeed: Long, txAverageSpeed: Long) {
                        monitorState = 2
                        // At the end of a run, the live readings are replaced with the run's
                        // averages. Polls after the finish therefore report averages.
                        this@NewFakeWebInterface.rxSpeed = FileSizeUtils.toMegabytesString(rxAverageSpeed)
                        this@NewFakeWebInterface.txSpeed = FileSizeUtils.toMegabytesString(txAverageSpeed)
                    }
                })
                .setInterval(100)
                .setDuration(2000)
                .build()
        // The state is set to 1 before start(), so a poll arriving right away sees a running test
        // rather than a finished one.
        monitorState = 1
        speedMonitor?.start()
    }

    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        WebPageRouter.openAboutUs()
    }

    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        WebPageRouter.openPrivacySecurityPage(appContext)
    }

    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // Both values are read before either is saved. If either key is missing, getLong throws
        // and neither limit is stored.
        val warnLimit = jsonObject.getLong(StringDecoder.decode(""))
        val monthLimit = jsonObject.getLong(StringDecoder.decode(""))
        val preference = TrafficLimitPreferences
        preference.setWarnLimit(appContext, warnLimit)
        preference.setMonthLimit(appContext, monthLimit)

    }

    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        NetStatsManager.requestUsagePermission()
    }

    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        WebPageRouter.userFeedback(appContext, StringDecoder.decode(""))
    }

    /**
     * webInterface is always this at the call sites, and only its context is used. A null request
     * replies 0, while a non-null one must carry both start and end, or getLong throws.
     */
    private fun queryMobileTraffic(jsonObject: JSONObject?, webInterface: NewFakeWebInterface, handler: CompletionHandler) {
        val result = JSONObject()
        if (jsonObject != null) {
            val start = jsonObject.getLong(StringDecoder.decode(""))
            val end = jsonObject.getLong(StringDecoder.decode(""))
            val flow = NetStatsManager.getMobileTraffic(webInterface.appContext, start, end)
            result.put(StringDecoder.decode(""), flow)
        } else {
            result.put(StringDecoder.decode(""), 0)
        }
        handler.complete(result.toString())
    }

    private fun queryTrafficList(jsonObject: JSONObject?, webInterface: NewFakeWebInterface, handler: CompletionHandler) {
        val result = JSONObject()
        if (jsonObject != null) {
            val start = jsonObject.getLong(StringDecoder.decode(""))
            val end = jsonObject.getLong(StringDecoder.decode(""))
            val list = NetStatsManager.getAppTrafficList(webInterface.appContext, start, end)
            // The list is serialized with fastjson and stored as a string value, so the page
            // receives nested JSON text. A null request gets an empty string instead.
            result.put(StringDecoder.decode(""), JSON.toJSONString(list))
        } else {
            result.put(StringDecoder.decode(""), "")
        }
        handler.complete(result.toString())
    }

}
