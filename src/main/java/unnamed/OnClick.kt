package unnamed

import android.view.View

/** Runs the action when a view that may be absent is clicked. */
fun View?.onClick(action: () -> Unit) {
    this?.setOnClickListener { action() }
}
