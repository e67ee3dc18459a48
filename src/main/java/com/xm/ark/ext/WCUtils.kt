/*
 * Gathers Android device-environment signals: whether an accessibility service is active, emulator
 * traits, an Xposed class, root, SIM readiness, AC or USB charging, a secure-setting flag and VPN
 * transport. Each method reads system services, files, Build fields or reflection when called.
 * Every literal it uses, such as service names, paths, property keys and preference keys, comes
 * from StringDecoder.decode at the point of use. The emulator check is the only method that keeps
 * state. With isInitSdk true it runs a chain of probes and writes two booleans through
 * SharePrefenceUtils; with false it only reads two stored booleans back and ORs them.
 */
package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder

import security.device.env.detect.EmulatorSignatures
import security.device.env.detect.HookDetector
import security.device.env.detect.RootDetector

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Method
import java.util.Locale

/**
 * Holds no fields, so every method works only from its arguments and the system state it queries.
 */
object WCUtils {

    //是否启用了无障碍服务,即Accessibility是否开启
    fun isAccessibilityEnabled(context: Context): Boolean {
        // The result starts false and can become true by two routes: the manager-wide enabled flag
        // together with HookDetector, or the per-service scan below.
        var isAccessibilityEnabled = false
        val accessibilityManager = context.getSystemService(StringDecoder.decode("")) as AccessibilityManager
        val enabled = accessibilityManager.isEnabled
        val hooked = HookDetector.isHooked(context)
        // Both conditions must hold here. An enabled manager with HookDetector reporting false
        // still falls through to the scan.
        if (enabled && hooked) {
            isAccessibilityEnabled = true
        }
        if (!isAccessibilityEnabled) {
            // Only FEEDBACK_GENERIC services are listed, so a service registered only under other
            // feedback types is not seen by this scan.
            val enabledServiceList = (context.getSystemService(StringDecoder.decode("")) as AccessibilityManager)
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
            if (enabledServiceList.size > 0) {
                // Any exception in the scan is swallowed, and the value set before it stays.
                try { // 存在非系统应用的已启用服务即视为开启
                    for (enabledService in enabledServiceList) {
                        // A null id skips that service instead of ending the loop.
                        val enabledServiceId = enabledService.id ?: continue
                        if (!TextUtils.isEmpty(enabledServiceId) && enabledServiceId.startsWith(StringDecoder.decode(""))) {
                            val locateIndex = enabledServiceId.indexOf(StringDecoder.decode(""))
                            // locateIndex must be above 0 so the package part is non-empty. A
                            // separator at index 0, or none (-1), skips the entry. For an id of
                            // length 10 with the separator at 4, substring(0, 4) keeps the first
                            // four characters.
                            if (locateIndex > 0 && locateIndex < enabledServiceId.length) {
                                val pkg = enabledServiceId.substring(0, locateIndex)
                                // The package is judged by AppUtils.isAppSystem. The first
                                // non-system package ends the loop with true.
                                if (!AppUtils.isAppSystem(pkg)) { // 根据ID的前缀来判断
                                    isAccessibilityEnabled = true
                                    break
                                }
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        return isAccessibilityEnabled
    }

    /**
     * 判断手机是否是模拟器
     */
    fun isPhoneEmulator(context: Context, isInitSdk: Boolean): Boolean {
        // The preference store is opened on each call and serves both the write path and the
        // cached read path.
        val spUtils = SharePrefenceUtils(context, StringDecoder.decode(""))
        if (isInitSdk) { // 基础参数是否满足一些常规判断，只要满足一些条件就认为是模拟器,其中只要有一个判断是模拟器就认为是模拟器
            // The library verdict is kept apart from the probe chain and stored on its own. Every
            // return in this branch ORs it with the probe result.
            val isEmulatorCheckResult = DeviceUtils.isEmulator()
            // 检测模拟器常见文件是否存在
            var emulatorFound = run {
                val knownFiles = EmulatorSignatures.signaturesLazy.value.knownFiles
                var exists = false
                for (path in knownFiles) {
                    if (File(path).exists()) {
                        exists = true
                        break
                    }
                }
                exists
            }
            if (!emulatorFound) { // 检测特定文件内容是否包含特征值
                var fileMatched = false
                val targetFile = File(StringDecoder.decode(""))
                if (targetFile.exists() && targetFile.canRead()) {
                    // Only the first 1024 bytes are read, so a marker beyond that point is never
                    // seen. If reading fails, the search runs on the untouched buffer.
                    val content = ByteArray(1024)
                    try {
                        val pipe = FileInputStream(targetFile)
                        pipe.read(content)
                        pipe.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This uses the platform default charset. The whole 1024-byte buffer is
                    // searched, including any unfilled tail.
                    val fileContent = String(content)
                    val fileCheckResult = run {
                        val fileContentMarkers = EmulatorSignatures.signaturesLazy.value.fileContentMarkers
                        var exists = false
                        for (marker in fileContentMarkers) {
                            if (fileContent.indexOf(marker) != -1) {
                                exists = true
                                break
                            }
                        }
                        exists
                    }
                    if (fileCheckResult) {
                        fileMatched = true
                    }
                }
                // A content match counts as found. Otherwise emulatorFound stays false before the
                // next file list is tried.
                emulatorFound = fileMatched
                if (!emulatorFound) {
                    val emulatorFiles = EmulatorSignatures.signaturesLazy.value.emulatorFiles
                    fileMatched = false
                    for (path in emulatorFiles) {
                        if (File(path).exists()) {
                            fileMatched = true
                            break
                        }
                    }
                    if (!fileMatched) { // 是否存在手机号测试
                        var phoneNumberMatched = false
                        // TelephonyManager calls can throw, for example a SecurityException
                        // without phone permission. The empty catch then leaves the match false
                        // and the chain moves on.
                        try {
                            val tm = context
                                .getSystemService(StringDecoder.decode(""))
                                    as TelephonyManager
                            val line1Number = tm.getLine1Number()
                            // Each known number is compared case-insensitively. A null line1Number
                            // matches none of them, because equals against null is false.
                            phoneNumberMatched = EmulatorSignatures.signaturesLazy.value.phoneNumbers
                                .any { number -> number.equals(line1Number, ignoreCase = true) }
                        } catch (e: Exception) {
                        }
                        if (!phoneNumberMatched) { // 是否存在DeviceId测试
                            var deviceIdMatched = false
                            try {
                                val tm = context
                                    .getSystemService(StringDecoder.decode(""))
                                        as TelephonyManager
                                val deviceId = tm.getDeviceId()
                                deviceIdMatched = EmulatorSignatures.signaturesLazy.value.deviceIds
                                    .any { known -> known.equals(deviceId, ignoreCase = true) }
                            } catch (e: Exception) {
                            }
                            if (!deviceIdMatched) { // 是否存在subscriberId测试
                                // Reset before the subscriber probe, so a call that throws leaves
                                // it false.
                                emulatorFound = false
                                try {
                                    val tm = context.getSystemService(
                                        StringDecoder.decode("")
                                    ) as TelephonyManager
                                    val subscriberId = tm.getSubscriberId()
                                    emulatorFound = EmulatorSignatures.signaturesLazy.value.subscriberIds
                                        .any { known -> known.equals(subscriberId, ignoreCase = true) }
                                } catch (e: Exception) {
                                }
                                if (!emulatorFound) { // 基础参数测试--是否满足特定模拟器的参数特征
                                    // Six Build fields are captured here. Each one is compared
                                    // below against its own decoded string.
                                    val tmDevice = Build.BOARD
                                    val tmSerial = Build.BRAND
                                    val tmPost = Build.DEVICE
                                    val tmModel = Build.HARDWARE
                                    val tmFPrint = Build.MODEL
                                    val tmProduct = Build.PRODUCT
                                    val optName = StringDecoder.decode("")
                                    var optionValue: String? = null
                                    // A static method taking one String is invoked by reflection
                                    // with a null receiver. Any Throwable leaves optionValue null,
                                    // which fails the isEmpty test below.
                                    try {
                                        val clz =
                                            Class.forName(StringDecoder.decode(""))
                                        val method: Method =
                                            clz.getMethod(StringDecoder.decode(""), String::class.java)
                                        val value = method.invoke(null, optName)
                                        optionValue = if (value != null) value as String else null
                                    } catch (e: Throwable) {
                                    }
                                    // Going on requires all six Build values to differ from their
                                    // decoded strings and the property to be non-empty. Otherwise
                                    // control drops to the shared tail at the end of this branch.
                                    if (tmDevice != StringDecoder.decode("")
                                        && tmSerial != StringDecoder.decode("")
                                        && tmPost != StringDecoder.decode("")
                                        && tmFPrint != StringDecoder.decode("")
                                        && tmProduct != StringDecoder.decode("")
                                        && tmModel != StringDecoder.decode("")
                                        && !TextUtils.isEmpty(optionValue)
                                    ) { // 网络运营商名称测试
                                        var operatorMatched = false
                                        val tm = context.getSystemService(
                                            StringDecoder.decode("")
                                        ) as TelephonyManager
                                        val operator = tm.getNetworkOperatorName()
                                        // Lowercasing with Locale.ROOT keeps the comparison
                                        // independent of the device locale.
                                        if (operator != null && operator.lowercase(Locale.ROOT) == StringDecoder.decode(
                                                ""
                                            )
                                        ) {
                                            operatorMatched = true
                                        }
                                        // A matched operator skips the second property probe and
                                        // also drops to the shared tail.
                                        if (!operatorMatched) {
                                            var propertyMatched = false
                                            // These shadow the outer optName and optionValue. A
                                            // second property is read the same way, but this catch
                                            // takes Exception rather than Throwable.
                                            val optName = StringDecoder.decode("")
                                            var optionValue: String? = null
                                            try {
                                                val clz =
                                                    Class.forName(StringDecoder.decode(""))
                                                val method =
                                                    clz.getMethod(StringDecoder.decode(""), String::class.java)
                                                val value = method.invoke(null, optName)
                                                optionValue =
                                                    if (value != null) value as String else null
                                            } catch (e: Exception) {
                                            }
                                            if (!TextUtils.isEmpty(optionValue)) { // 系统属性值是否为模拟器特征值
                                                val lowerCase = optionValue!!.lowercase(Locale.ROOT)
                                                // The switch first picks a case by hashCode and then
                                                // confirms with full equality. A colliding but
                                                // different value therefore still yields false, and
                                                // any unlisted hash yields false too.
                                                propertyMatched = when (lowerCase.hashCode()) {
                                                    -1367724016 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    -822798509 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    3570999 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    3613077 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    100361430 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    109271 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    937844646 ->
                                                        lowerCase == StringDecoder.decode("")
                                                    else -> false
                                                }
                                            }
                                            // Either branch below stores the library verdict and
                                            // the probe result and returns their OR. When
                                            // propertyMatched is false, emulatorFound is already
                                            // false, so both branches store and return the same
                                            // values.
                                            emulatorFound = propertyMatched
                                            if (propertyMatched) { // 将状态保存
                                                spUtils.putBoolean(StringDecoder.decode(""),
                                                    isEmulatorCheckResult
                                                )
                                                spUtils.putBoolean(StringDecoder.decode(""), emulatorFound)
                                                return if (isEmulatorCheckResult || emulatorFound) {
                                                    true
                                                } else false
                                            }
                                            emulatorFound = false
                                            spUtils.putBoolean(StringDecoder.decode(""),
                                                isEmulatorCheckResult
                                            )
                                            spUtils.putBoolean(StringDecoder.decode(""), emulatorFound)
                                            return if (isEmulatorCheckResult || emulatorFound) {
                                                true
                                            } else false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This tail is reached when any earlier probe matched, when a Build field equals its
            // string or the first property is empty, or when the operator matched. In each of
            // these cases it stores true as the second value and returns true.
            val signatureMatched = true
            spUtils.putBoolean(StringDecoder.decode(""),
                isEmulatorCheckResult
            )
            spUtils.putBoolean(StringDecoder.decode(""), signatureMatched)
            return if (isEmulatorCheckResult || signatureMatched) {
                true
            } else false
        } else { // 读取缓存的结果
            // Cached path: the answer is true when either stored boolean is true; nothing is
            // probed again.
            val result1 = spUtils.getBoolean(StringDecoder.decode(""))
            val result2 = spUtils.getBoolean(StringDecoder.decode(""))
            return if (result1 || result2) {
                true
            } else false
        }
    }

    /**
     * 是否存在xposed框架
     */
    fun isXposedExist(): Boolean {
        return try {
            // The class is looked up through the system class loader rather than the caller's
            // loader.
            val classLoader = ClassLoader.getSystemClassLoader()
            val clazz: Class<*> = classLoader.loadClass(StringDecoder.decode(""))
            val field = clazz.getDeclaredField(StringDecoder.decode(""))
            field.setAccessible(true)
            // The field is static, so the receiver is null. A successful write changes that
            // field's value for the rest of the process.
            field.set(null, true)
            true // 类与字段都能找到并写入时视为存在
        } catch (e: Exception) {
            // Only Exception is caught. A missing class or field, or refused access, prints the
            // trace and yields false.
            e.printStackTrace()
            false
        }
    }

    /**
     * 判断手机是否Root了
     */
    fun isRoot(): Boolean {
        // Delegates entirely to the RootDetector instance held in Holder.
        return RootDetector.Holder.instance.isRoot()
    }


    /**
     * 判断SIM卡是否可用
     *
     * @return SIM卡是否可用
     */
    fun isSimCardReady(): Boolean {
        // Delegates to PhoneUtils from AndroidUtilCode.
        return PhoneUtils.isSimCardReady()
    }

    /**
     * true---手机已接通 AC 或 USB 充电，false --- 未接通
     */
    fun isUSBCharged(context: Context): Boolean {
        // Registering a null receiver for a sticky broadcast returns the last sticky Intent
        // without subscribing, so nothing has to be unregistered.
        val batteryStatus = context.registerReceiver(null,
            IntentFilter(StringDecoder.decode(""))
        )
        // A missing intent and a missing extra both become -1. That matches neither constant, so
        // the result is false.
        val chargingType = batteryStatus?.getIntExtra(
            StringDecoder.decode(""),
            -1
        ) ?: -1
        // Only AC and USB count, so other plug types such as wireless give false.
        return BatteryManager.BATTERY_PLUGGED_AC == chargingType
                || BatteryManager.BATTERY_PLUGGED_USB == chargingType
    }

    /**
     * usb 调试非正常模式检测
     * @return true--- usb已经被调试
     */
    fun isUSBDebugSetting(context: Context): Boolean {
        // The default 0 is returned when the setting is absent, so a missing value reads as off.
        // Any non-zero value counts as on.
        return Settings.Secure.getInt(
            context.contentResolver,
            StringDecoder.decode(""), 0
        ) != 0
    }

    fun isVpnConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            StringDecoder.decode("")
        ) as ConnectivityManager
        // Every known network is checked, not only the active one. Because forEach is inline, the
        // return inside it exits isVpnConnected at the first VPN found.
        val networkInfoList = connectivityManager.getAllNetworks()
        networkInfoList.forEach { networkInfo ->
            connectivityManager.getNetworkCapabilities(networkInfo)?.run {
                // Both conditions are required: VPN transport present and NOT_VPN capability
                // absent. A network whose capabilities come back null is skipped by the safe call.
                if (hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && !hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                ) {
                    return true
                }
            }
        }
        return false
    }

}
