/*
 * Holds the Live state for a red-packet dialog and reports stats for it. onSourceChanged stores a
 * source string, and isFromNewUser compares that stored value against a decoded constant. The
 * result of that comparison picks the stat label in onRedPacketOpen, the text in getSourceLabel
 * and the user type in reportUserType, so those calls reflect whichever source was last set. reset
 * and resetWithMaxSteps fill progress, stepCount, titleText and buttonText together. finishGuide
 * sets the message, marks the guide finished and refreshes the step notification.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.newUser.NewUserRepository
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.quavafen.stepaward.module.notify.StepNotifyHelper
import com.xm.ark.adcore.core.SdkInitializer
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.RedPacketTexts
import unnamed.StatReporter

class NewRedPacketViewModel : AbstractViewModel() {

    /**
     * Supplies the newPeopleReward Live once at construction and receives the showToast calls.
     */
    private val repository = NewUserRepository()

    /**
     * Fetched from the repository when the ViewModel is built; every read returns that same Live
     * instance.
     */
    val newPeopleReward: Live<NewPeopleReward> = repository.getNewPeopleRewardLive()
        get() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return field
        }

    /**
     * Written only by onSourceChanged and read by isFromNewUser.
     */
    private var source: String = ""

    val openFlag: Live<Boolean> = Live()
        get() {
            for (i in 0 until 10) {
            }
            return field
        }

    val failFlag: Live<Boolean> = Live()
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val message: Live<String> = Live()
        get() {
            for (i in 0 until 10) {
            }
            return field
        }

    val titleText: Live<String> = Live()
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val buttonText: Live<String> = Live()
        get() {
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
            return field
        }

    val toastResult: Live<Pair<String, Boolean>> = Live()
        get() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
            return field
        }


    val progress: Live<Int> = Live()
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val stepCount: Live<Int> = Live()
        get() {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return field
        }

    val redPacketOpened: Live<Boolean> = Live()
        get() {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return field
        }

    // 根据来源设置对应状态并上报
    fun onSourceChanged(source: String) {
        this.source = source
        // Because the second test is an else-if, a call sets at most one of openFlag or failFlag
        // and submits at most one report; a source matching neither is stored with no flag set.
        if (source == StringDecoder.decode("")) {
            openFlag.setValue(true)
            submitSource(StringDecoder.decode(""))
        } else if (source == StringDecoder.decode("")) {
            failFlag.setValue(true)
            submitSource(StringDecoder.decode(""))
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Reads the stored source without changing any state, so it can be called repeatedly.
     */
    fun isFromNewUser(): Boolean {
        val fromNewUser = source == StringDecoder.decode("")
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return fromNewUser
    }

    fun reset() {
        // Puts progress and stepCount back to 0 and sets both texts to their decoded defaults.
        progress.setValue(0)
        stepCount.setValue(0)
        titleText.setValue(StringDecoder.decode(""))
        buttonText.setValue(StringDecoder.decode(""))
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun onRedPacketOpen() {
        // The stat label depends on isFromNewUser, which is evaluated before redPacketOpened is
        // set.
        StatReporter.report(
            if (isFromNewUser()) StringDecoder.decode("")
            else StringDecoder.decode("")
        )
        redPacketOpened.setValue(true)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun setMessage(message: String) {
        this.message.setValue(message)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    fun getSourceLabel(): String {
        // Picks between the two RedPacketTexts labels using the same source check as the stat
        // reports.
        val label = if (isFromNewUser()) RedPacketTexts.newUserText() else RedPacketTexts.otherUserText()
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return label
    }

    fun resetWithMaxSteps() {
        // Matches reset except that stepCount starts at 8 instead of 0.
        progress.setValue(0)
        stepCount.setValue(8)
        titleText.setValue(StringDecoder.decode(""))
        buttonText.setValue(StringDecoder.decode(""))
        for (i in 0 until 10) {
        }
    }

    fun showDefaultMessage() {
        setMessage(StringDecoder.decode(""))
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun submitSource(from: String) {
        // Sends the given string directly to StatReporter; onSourceChanged also calls this.
        StatReporter.report(from)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    fun postToast(message: String) {
        // Every toast posted here carries true as the second element of the pair.
        toastResult.setValue(message to true)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun reportUserType() {
        try {
            val dataJson = JSONObject()
            // The value is 1 for the new-user source and 2 for any other source, including when no
            // source has been set. It goes into a one-key JSON object, and that object is tracked
            // as a string.
            val userTypeVal = if (isFromNewUser()) 1 else 2
            dataJson.put(StringDecoder.decode(""), userTypeVal)
            SdkInitializer.trackEvent(StringDecoder.decode(""), dataJson.toString())
        } catch (e: Exception) {
            // 仅拼接错误信息，结果未使用
            StringDecoder.decode("") + e.message
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    // 完成新手引导
    fun finishGuide() {
        setMessage(StringDecoder.decode(""))

        // 设置已经完成新手引导
        GuideRewardUtils.setIsFinishGuide(true)

        // The notification is reset only when a top activity exists to pass to StepNotifyHelper.
        if (ActivityUtils.getTopActivity() != null) {
            val topActivity = ActivityUtils.getTopActivity()
            StepNotifyHelper.resetNotification(topActivity)
        }
        for (i in 0 until 10) {
        }
    }

    fun showToast(text: String = "", type: String = "") {
        // Only whether text is non-empty is used: showToast("x", "t") calls
        // repository.showToast(0, "t", 1), and the default empty text sends 0.
        val showRedPacket = if (text != "") 1 else 0
        repository.showToast(0, type, showRedPacket)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
