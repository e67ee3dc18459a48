/*
 * Hosts the traffic app's "mine" page: it inflates a view binding and wires four rows to actions,
 * which are feedback, agreement, settings and a routed navigation target. Feedback goes through
 * checkPermissionThenFeedback. When a stored boolean flag is set, that method opens the feedback
 * screen at once. Otherwise it asks for a permission first, and the request callback sets the flag
 * so later taps skip the prompt.
 */
package com.zensaza.traffic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.traffic.databinding.FragMineTrafficBinding
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils as KeyValueUtils
import com.obraren.tool.utils.permission.PermissionGuideActivity
import unnamed.EventLogger
import unnamed.onClick

/**
 * Registered with ARouter under this path, so other code can build the fragment by path alone.
 */
@Route(path = "/traffic/TrafficMineFragment")
class TrafficMineFragment : BaseFragment() {

    /**
     * Set in onCreateView; every later use goes through a safe call, so nothing runs while it is
     * null.
     */
    private var binding: FragMineTrafficBinding? = null

    override fun onFragmentReady() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without a parent; its root becomes the fragment's view, and
        // onViewCreated then wires its rows.
        binding = FragMineTrafficBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.feedbackItem.onClick {
            checkPermissionThenFeedback()
        }
        binding?.agreementItem.onClick {
            FunctionEntrance.launchAgreementPage(requireContext())
        }
        binding?.settingItem.onClick {
            FunctionEntrance.launchSettingActivity(requireContext(), null)
        }
        binding?.navigationItem.onClick {
            // The route path is decoded on each click, and ARouter then navigates to it.
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        }
    }



    private fun checkPermissionThenFeedback() {
        // When this stored flag is true, the permission flow has run before, so the screen opens
        // and the event is logged without prompting.
        if (KeyValueUtils.getBoolean(StringDecoder.decode(""))) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            EventLogger.logEvent(StringDecoder.decode(""))
            return
        }
        // This is reached only when the flag is unset; the permission guide shows the
        // write-permission tip, then runs the lambda below.
        PermissionGuideActivity.requestPermission(
            requireActivity(),
            resources.getString(R.string.write_permission_tips),
            { succeed, deniedPermissions, allDeniedPermissions ->
                FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                EventLogger.logEvent(StringDecoder.decode(""))
                // Storing true here sends the next tap down the early-return path above.
                KeyValueUtils.putBoolean(StringDecoder.decode(""), true)
            },
            StringDecoder.decode("")
        )
    }
}
