package com.quavafen.stepaward.business.web

import unnamed.UnitCallback

/**
 * Holds the page's callback while the reward-video page it opened is showing.
 */
object AdVideoCallbackHolder {

    private var pending: UnitCallback<Unit>? = null

    fun setCallback(callback: UnitCallback<Unit>) {
        pending = callback
    }

    fun clearCallback() {
        pending = null
    }
}
