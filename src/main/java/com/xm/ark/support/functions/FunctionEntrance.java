package com.xm.ark.support.functions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

/**
 * The function pages the app's own screens open: the user agreement (through the support service), the app's
 * settings (its system settings page) and user feedback (a mail to write).
 */
public class FunctionEntrance {

    public static void launchAgreementPage(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service != null) {
            service.launchAgreementPage(context);
        }
    }

    public static void launchSettingActivity(Context context, Bundle extras) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    public static void launchUserFeedBackActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        start(activity, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on this device handles it
        }
    }
}
