/*
 * Handles touches on a floating window: a GestureDetector sorts events into gestures, scroll
 * gestures drag the window by the raw-coordinate delta when dragging is enabled, and releasing the
 * finger animates the window sideways to the nearer screen edge. The window being moved is the
 * FloatWindowHandle in activeAnimation, whose view also supplies the context used to look up the
 * WindowManager, so it must be set before touches arrive. All positioning goes through
 * updateLayout, which writes x and y into the handle's layout params and applies them only while
 * the handle is showing. State lives in this singleton, so it tracks one window at a time.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.obraren.step_obraren.StringDecoder
import java.util.ArrayList
import java.util.HashMap
import unnamed.UnitCallback

object FloatWindowTouchListener : View.OnTouchListener {

    private var handlesByName = HashMap<String, FloatWindowHandle>()
    private var pendingClasses: MutableList<Class<Any>>? = ArrayList()

    /**
     * Last raw screen position seen, set on down and after each drag step, so each drag step moves
     * by the delta since the previous event.
     */
    private var touchRawX = 0
    private var touchRawY = 0

    private var dragEnabled = false
    private var screenWidth = 0
    private var currentHandle: AnimatorWrapper? = null
    /**
     * Setting the handle also takes its view's context, which updateLayout and removeView need for
     * the WindowManager lookup; null clears both.
     */
    var activeAnimation: FloatWindowHandle? = null
        set(value) {
            field = value
            context = value?.view?.context
        }
    private var targetX = 0
    private var context: Context? = null

    //动画时长
    private val animationDuration = 150L
    /**
     * Returned from onTouch: reset on a down event and set once a drag moves the window, so a drag
     * keeps the gesture while a plain tap can fall through.
     */
    var touchConsumed = false
    private var gestureDetector: GestureDetector = GestureDetector(context, GestureHandler())
    private var animator: ValueAnimator? = null
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    var hideCallback: UnitCallback<Unit>? = null
    private var removeCallback: UnitCallback<Unit>? = null
    private var cancelCallback: UnitCallback<Unit>? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A touch outside the window fires cancelCallback and is reported as not consumed.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            cancelCallback?.invoke()
            return false
        }
        // Only events the detector leaves unhandled reach the down and up handling below, and only
        // while dragging is enabled.
        if (!gestureDetector.onTouchEvent(event) && dragEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchConsumed = false
                }
                MotionEvent.ACTION_UP -> {
                    snapToEdge(event, screenWidth, activeAnimation?.view?.width ?: 0)
                }
            }
        }
        return touchConsumed
    }

    //拖动悬浮窗
    private fun startDrag(event: MotionEvent) {
        touchConsumed = true
        // Example: last raw x 100 and now 130 gives moveX 30, so a window at params x 40 moves to
        // 70.
        val moveX = (event.rawX - touchRawX).toInt()
        val moveY = (event.rawY - touchRawY).toInt()
        val params = activeAnimation!!.layoutParams
        updateLayout(x = orZero(params?.x) + moveX, y = orZero(params?.y) + moveY)

        touchRawX = event.rawX.toInt()
        touchRawY = event.rawY.toInt()
    }

    private fun recordTouchPosition(event: MotionEvent) {

        touchRawX = event.rawX.toInt()
        touchRawY = event.rawY.toInt()
    }

    /**
     * Example: screenWidth 1080 and viewWidth 200; a release at raw x 700 is past 540, so the
     * target is 880, while a release at 300 goes to 0.
     */
    private fun snapToEdge(event: MotionEvent, screenWidth: Int, viewWidth: Int) {
        if (!orFalse(activeAnimation?.isShowing)) return
        // snap to right
        if (event.rawX.toInt() > screenWidth / 2)
            targetX = screenWidth - viewWidth
        else
        // snap to left
            targetX = 0
        val startX = orZero(activeAnimation!!.layoutParams?.x)
        // One ValueAnimator is created lazily and reused; later snaps only reset its start and
        // end, so the update listener that moves the window is attached once.
        if (animator == null) {
            animator = ValueAnimator.ofInt(startX, targetX).apply {
                duration = animationDuration
                addUpdateListener { updateLayout(x = it.animatedValue as Int) }
            }
        } else {
            animator?.setIntValues(startX, targetX)
        }
        animator?.start()
    }

    // 空值视为 false
    fun orFalse(value: Boolean?): Boolean = value ?: false

    // 空值视为 0
    fun orZero(value: Int?): Int = value ?: 0

    //动画更新位置
    fun updateLayout(
        handle: FloatWindowHandle? = activeAnimation,
        x: Int = orZero(handle?.layoutParams?.x),
        y: Int = orZero(handle?.layoutParams?.y)
    ) {

        // Defaults take the active handle and its current x and y, so the snap animator can pass
        // only x; changes apply only while the handle is showing, and the params object is updated
        // in place before updateViewLayout.
        val manager = context?.getSystemService(StringDecoder.decode("")) as WindowManager
        if (orFalse(handle?.isShowing)) {
            handle?.layoutParams?.x = x
            handle?.layoutParams?.y = y
            manager.updateViewLayout(handle?.view, handle?.layoutParams)
        }
    }

    /**
     * Feeds detector gestures back into the listener: down records the start position, scroll
     * drags, a tap inside the visible area clicks the view, and fling runs the hide logic.
     */
    private class GestureHandler : GestureDetector.OnGestureListener {
        private var hitRect: Rect? = null

        override fun onShowPress(e: MotionEvent) {

        }

        /**
         * A tap outside the view's visible area is consumed without a click; inside, performClick
         * runs and false is returned.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!hitTest(e.x.toInt(), e.y.toInt())) {
                return true
            }
            activeAnimation?.view?.performClick()
            return false
        }

        /**
         * x and y are view-local event coordinates, compared against the visible part of the view
         * in its own coordinates; the Rect is reused across calls.
         */
        fun hitTest(x: Int, y: Int): Boolean {
            if (hitRect == null) {
                hitRect = Rect()
            }
            val view = activeAnimation?.view ?: return false
            val rect = hitRect!!
            view.getLocalVisibleRect(rect)
            return rect.contains(x, y)
        }

        /**
         * Returning false leaves the down event unhandled by the detector, so onTouch's own down
         * branch can still reset touchConsumed.
         */
        override fun onDown(e: MotionEvent): Boolean {
            FloatWindowTouchListener.recordTouchPosition(e)
            return false
        }

        /**
         * hideCallback runs first; then, if currentHandle is set, it applies its values, and
         * without a handle the fling is not consumed.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            hideCallback?.invoke()
            val handle = currentHandle?: return false
            handle.applyValues()
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // e2 is the current event; the distance arguments go unused because startDrag measures
            // from the stored raw position.
            if (dragEnabled){
                startDrag(e2)
                return true
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }
    }

    //移除悬浮窗
    fun removeView(handle: FloatWindowHandle? = activeAnimation) {
        // Returns quietly without a context or WindowManager; removal is immediate, and
        // removeCallback fires only when the handle was showing.
        val manager = context?.getSystemService(StringDecoder.decode("")) as? WindowManager ?: return
        if (orFalse(handle?.isShowing)) {
            manager.removeViewImmediate(handle?.view)
            removeCallback?.invoke()
        }

    }

    // 悬浮窗的视图、布局参数与显示状态
    class FloatWindowHandle {
        var view: View? = null
        var layoutParams: WindowManager.LayoutParams? = null
        /**
         * Every layout update and removal checks this flag; it is read here but not written.
         */
        var isShowing: Boolean = false
    }
}
