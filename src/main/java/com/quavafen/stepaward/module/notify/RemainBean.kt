package com.quavafen.stepaward.module.notify

/**
 * Server answer of the remaining withdraw amount shown in the notification.
 */
class RemainBean {
    var remain: String = ""
}
