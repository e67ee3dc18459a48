package com.zensaza.traffic.networkDataUsage.floatwindow

import android.view.View
import com.quavafen.charge.module.networkDataUsage.floatwindow.FloatWindow

/** The view of the traffic float window shown now, if any. */
object FloatWindowHolder {
    fun floatView(): View? = FloatWindow.current?.view
}
