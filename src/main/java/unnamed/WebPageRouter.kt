package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.xm.ark.base.services.ISupportService
import com.xm.ark.base.services.ModuleService

/**
 * The native pages an H5 page opens, through the SDK's support module: about us shows the user agreement,
 * the privacy page the privacy policy. The tree has no feedback page, so feedback opens nothing.
 */
object WebPageRouter {

    fun openAboutUs() {
        ModuleService.getService(ISupportService::class.java).launchAgreementPage(Utils.getApp())
    }

    fun openPrivacySecurityPage(context: Context) {
        ModuleService.getService(ISupportService::class.java).launchPolicyPage(context)
    }

    @Suppress("UNUSED_PARAMETER")
    fun userFeedback(context: Context, title: String) {
    }
}
