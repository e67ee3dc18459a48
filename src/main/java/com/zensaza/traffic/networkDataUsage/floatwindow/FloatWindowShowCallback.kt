/*
 * Reacts to float-window state changes, taking the old state, the new state and a vertical offset.
 * It builds text from those values and from the float view's on-screen position, then moves the
 * view by the given offset.
 */
package com.zensaza.traffic.networkDataUsage.floatwindow

import com.zensaza.traffic.networkDataUsage.widgets.FloatWidgetView
import com.obraren.step_obraren.StringDecoder

object FloatWindowShowCallback : (Int, Int, Int) -> Unit {
    override fun invoke(
        oldState: Int,
        newState: Int,
        offsetY: Int
    ) {
        StringDecoder.decode("")
        val stateMessage = StringDecoder.decode("") + oldState + StringDecoder.decode("") + newState +
                StringDecoder.decode("") + offsetY
        val location = IntArray(2)
        val dialogView = FloatWindowHolder.floatView()
        // When no float view is held, location keeps its initial values of 0 and 0.
        dialogView?.getLocationOnScreen(location)
        StringDecoder.decode("")
        val locationMessage = StringDecoder.decode("") + location[0] + StringDecoder.decode("") + location[1]
        // Only a FloatWidgetView is moved; any other view casts to null and is left as is.
        val dialogRealView = (FloatWindowHolder.floatView() as? FloatWidgetView)
        dialogRealView?.updateY(offsetY)
    }

}
