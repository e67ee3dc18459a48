/*
 * Lets script in a web page save a remote image into the device's DCIM folder.
 * downloadImageInPhoto asks for a permission, loadImage then fetches the file through Glide, and
 * saveImage copies it to DCIM and broadcasts its URI. The downloading flag is shared across these
 * steps and allows one download at a time. It is set before the fetch and cleared on an empty URL
 * and in both Glide callbacks.
 */
package com.quavafen.stepaward.module.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavafen.stepaward.base.utils.PermissionUtils
import com.obraren.step_obraren.StringDecoder
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

class NewFakeWebInterface(private val context: Context) {
    /**
     * True while a fetch is in flight; atomic because JavaScript bridge calls arrive on a
     * background thread rather than the main thread.
     */
    private val downloading = AtomicBoolean(false)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun downloadImageInPhoto(param: JSONObject?) {
        PermissionUtils.requestPermission(context, StringDecoder.decode(""), object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    // Only the caller that flips the flag from false to true goes on; a second
                    // call while a fetch runs gets the else toast instead.
                    if (downloading.compareAndSet(false, true)) {
                        val url = param?.optString(StringDecoder.decode("")) ?: ""

                        if (TextUtils.isEmpty(url)) {
                            // Clear the flag before returning, or every later call would be
                            // refused.
                            downloading.set(false)
                            ToastUtils.showLong(StringDecoder.decode(""))
                            return
                        }
                        loadImage(StringDecoder.decode("") + url)
                    } else {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            })
    }

    private fun loadImage(url: String?) {
        Glide.with(context)
            .asFile()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(StringDecoder.decode(""))
                    // Returning false lets Glide go on with its own failure handling after the
                    // flag is reset.
                    return false
                }

                override fun onResourceReady(file: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Reset first, so a missing path or a failed copy still frees the flag for the
                    // next request.
                    downloading.set(false)

                    val path = file?.absolutePath ?: ""
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                        return false
                    }
                    saveImage(path)
                    return false
                }
            }).submit()
    }

    private fun saveImage(path: String?) {
        val dcimPath = PathUtils.getExternalDcimPath()
        // The file name includes the current time in milliseconds, so saves made in different
        // milliseconds get different files.
        val target = File(dcimPath, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""))
        val copied = FileUtils.copy(path, target.absolutePath)
        if (copied) {
            // Only after a successful copy is an intent carrying the new file's URI broadcast; the
            // toast differs by outcome.
            context.sendBroadcast(Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + target.absolutePath)))
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
}
