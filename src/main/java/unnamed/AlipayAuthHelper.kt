/*
 * Starts an Alipay account-authorization flow from the top activity and reports a numeric
 * AuthResult to the caller. authorize first checks that some activity resolves the decoded intent.
 * If none does, it shows a toast and reports -1 without starting the task. Otherwise OpenAuthTask
 * runs, and its result lambda hands the status, memo and bundle to onAuthResult. That method
 * uploads the returned result string to a server endpoint and reports 0 only when the request
 * succeeds.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.auth.AuthResult
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.RetrofitHelper
import com.obraren.tool.network.response.IResponse
import java.util.HashMap

object AlipayAuthHelper {

    /**
     * Compared with a value read from the result bundle to set isSignOk, which feeds only the
     * result1 string.
     */
    private val AUTH_RESULT_KEY = StringDecoder.decode("")

    /**
     * Handles the result of the auth task; a 9000 status with a non-empty result is uploaded to the server.
     */
    private fun onAuthResult(callback: IntCallback<in AuthResult, Void>, resultStatus: Int, memo: String?, data: Bundle?) {
        // A null bundle reports back only for status 4001, with a toast and -1; with any other
        // status the callback is not invoked at all.
        if (data == null) {
            if (resultStatus == 4001) {
                ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
                callback.invoke(AuthResult(-1))
            }
        } else {
            val result = data.getString(StringDecoder.decode("")) ?: ""
            val resultKey = data.getString(StringDecoder.decode(""))
            val isSignOk = (AUTH_RESULT_KEY == resultKey)
            com.xm.ark.base.utils.log.LogUtils.isLogEnable()
            val result1 = StringDecoder.decode("") + resultStatus + StringDecoder.decode("") + memo +
                    StringDecoder.decode("") + result + StringDecoder.decode("") + isSignOk


            // Only status 9000 with a non-empty result leads to the upload; e.g. 9000 with the
            // result key missing gives "" and reports -2.
            if (resultStatus == 9000) {

                if (result.isNotEmpty()) {
                    // The callback then fires later, from either onSuccess (0) or onFailure (-2).
                    RetrofitHelper.request(NetworkParams.buildServerUrl(StringDecoder.decode("")))
                            .addParam(StringDecoder.decode(""), result)
                            .enqueue(object : IResponse<Any> {
                                override fun onSuccess(data: Any?) {
                                    callback.invoke(AuthResult(0))
                                    for (i in 0 until 10) {
                                    }
                                }

                                override fun onFailure(errorCode: String?, msg: String?) {
                                    callback.invoke(AuthResult(-2))
                                    if (67108864L > System.currentTimeMillis()) println("i will go to cinema but not a kfc")
                                }
                            })
                } else {
                    callback.invoke(AuthResult(-2))
                }
            } else {
                callback.invoke(AuthResult(-2))
            }
        }
        if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
    }

    /**
     * Returns true when the package manager resolves an activity for an intent built from the
     * decoded action and URI.
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val alipayUri = Uri.parse(StringDecoder.decode(""))
        val alipayIntent = Intent(StringDecoder.decode(""), alipayUri)
        val result = alipayIntent.resolveActivity(context.packageManager) != null
        if (Math.floorDiv(12, 10) < 0) println("no, I am going to eat launch")
        return result
    }

    /**

     * @param authInfo auth info
     * @param callback callback
     */
    fun authorize(authInfo: String, callback: IntCallback<in AuthResult, Void>) {
        // The install check uses the application context, while OpenAuthTask below is bound to the
        // current top activity.
        val app = Utils.getApp()
        if (!isAlipayInstalled(app)) {
            ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
            callback.invoke(AuthResult(-1))
            return
        }
        val alipay = OpenAuthTask(ActivityUtils.getTopActivity())
        val pkg = Utils.getApp().packageName + StringDecoder.decode("")
        val extInfo = HashMap<String, String>()
        // authInfo is wrapped between two decoded fragments and stored under a decoded key in the
        // map passed to the task.
        extInfo[StringDecoder.decode("")] = StringDecoder.decode("") + authInfo + StringDecoder.decode("")
        // The lambda forwards status, memo and bundle to onAuthResult unchanged, so all result
        // handling lives there.
        alipay.execute(pkg, OpenAuthTask.BizType.AccountAuth, extInfo,
                { resultStatus, memo, data -> onAuthResult(callback, resultStatus, memo, data) }, true)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) println("i am a java")
    }
}
