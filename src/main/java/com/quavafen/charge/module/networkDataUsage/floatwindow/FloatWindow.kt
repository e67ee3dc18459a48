package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * The float window shown over other apps: adds its view to the WindowManager, moves it and removes it.
 * A null handle stands for the window shown now.
 */
object FloatWindow {

    class FloatWindowHandle(val window: FloatWindowTouchListener.FloatWindowHandle)

    var current: FloatWindowTouchListener.FloatWindowHandle? = null
        private set
    private var windowManager: WindowManager? = null

    fun add(context: Context, view: View, params: WindowManager.LayoutParams): FloatWindowTouchListener.FloatWindowHandle {
        val manager = context.getSystemService(WindowManager::class.java)
        manager.addView(view, params)
        windowManager = manager
        val handle = FloatWindowTouchListener.FloatWindowHandle()
        handle.view = view
        handle.layoutParams = params
        handle.isShowing = true
        current = handle
        return handle
    }

    private fun resolve(handle: FloatWindowHandle?) = handle?.window ?: current

    /** The window's y, where its vertical show and hide animations start. */
    fun coordinateOf(handle: FloatWindowHandle?): Int = resolve(handle)?.layoutParams?.y ?: 0

    fun updateLayout(
        handle: FloatWindowHandle?,
        x: Int = resolve(handle)?.layoutParams?.x ?: 0,
        y: Int = resolve(handle)?.layoutParams?.y ?: 0
    ) {
        val window = resolve(handle) ?: return
        val params = window.layoutParams ?: return
        if (window.isShowing) {
            params.x = x
            params.y = y
            windowManager?.updateViewLayout(window.view, params)
        }
    }

    fun removeView(handle: FloatWindowHandle?) {
        val window = resolve(handle) ?: return
        if (window.isShowing) {
            windowManager?.removeViewImmediate(window.view)
            window.isShowing = false
        }
        if (window === current) {
            current = null
        }
    }
}
