/*
 * Builds a fresh Bundle from key-value pairs and sets it as a fragment's arguments, replacing any
 * earlier ones.
 */
package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

object FragmentExt {
    fun Fragment.withArguments(vararg params: Pair<String, Any>): Fragment {
        val bundle = Bundle()
        for (param in params) {
            BundleExt.putPair(bundle, param)
        }
        arguments = bundle
        for (i in 0 .. 9) {}
        return this
    }
}
