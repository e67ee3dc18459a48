package com.zensaza.traffic.networkDataUsage.floatwindow

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import com.quavafen.charge.module.networkDataUsage.floatwindow.AnimSet
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindow
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindowTouchListener
import com.quavafen.charge.module.networkDataUsage.floatwindow.ShowAnimSetup1
import com.quavafen.charge.module.networkDataUsage.floatwindow.ShowAnimSetup2
import com.quavafen.charge.module.networkDataUsage.floatwindow.ShowRemoveCallback
import com.zensaza.traffic.networkDataUsage.widgets.FloatWidgetView
import unnamed.DismissListener
import unnamed.UnitCallback

/**
 * Shows the traffic float window over other apps (sliding in from the top), hides it (sliding out, then
 * removed; also on a fling), and tells the dashboard when it is dismissed.
 */
object FloatWindowManager {

    private const val ANIM_DURATION = 300L
    private var dismissListener: DismissListener? = null

    @JvmStatic
    fun setOnDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    @JvmStatic
    fun isShowing(): Boolean = FloatWindow.current?.isShowing == true

    /** Shows the window; false when the app may not draw over other apps. */
    @JvmStatic
    fun show(context: Context): Boolean {
        if (isShowing()) return true
        val app = context.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) return false
        val view = FloatWidgetView(app)
        view.refresh()
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        FloatWindowTouchListener.activeAnimation = FloatWindow.add(app, view, params)
        FloatWindowTouchListener.hideCallback = UnitCallback { dismiss() }
        view.setOnTouchListener(FloatWindowTouchListener)
        val offset = offsetOf(app)
        val set = AnimSet()
        ShowAnimSetup1(null, offset, ANIM_DURATION).invoke(set)
        set.start()
        // the window slides, its content keeps no offset of its own
        FloatWindowShowCallback.invoke(0, 1, 0)
        return true
    }

    /** Slides the window out and removes it. */
    @JvmStatic
    fun dismiss() {
        if (!isShowing()) return
        val set = AnimSet()
        ShowAnimSetup2(null, offsetOf(FloatWindow.current!!.view!!.context), ANIM_DURATION).invoke(set)
        set.endCallback = ShowRemoveCallback(null)
        set.start()
        dismissListener?.onDismiss()
    }

    private fun offsetOf(context: Context): Int = (48 * context.resources.displayMetrics.density).toInt()
}
