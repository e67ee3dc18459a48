/*
 * Hosts a scene web page, attaching a NewFakeWebInterface to its web view once the base class has
 * set up data.
 */
package com.quavafen.stepaward.business.web.fake

import android.view.View
import com.quavafen.stepaward.R
import com.xm.wifi.web.component.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment

class NewFakeFragment : SceneWebFragment() {
    val views: MutableMap<Int, View> = mutableMapOf()

    private var webView: SceneSdkWebView?=null

    override fun initData() {
        super.initData()

        // The cast is nullable, so if no view is found, no bridge is added.
        webView = findViewById(R.id.sign_fuli_webview) as SceneSdkWebView?
        webView?.addJsInterface(NewFakeWebInterface(requireContext()))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the views map whenever the view is torn down.
        clearViews()
    }

    fun clearViews() {
        views.clear() // 清理保存的视图
    }
}
