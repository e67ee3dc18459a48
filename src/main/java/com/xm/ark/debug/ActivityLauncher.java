/*
 * Asks for a runtime permission through PermissionUtils and, once it is granted, builds a debug
 * menu chain for the host activity and shows it; if it is refused, a toast is shown instead. The
 * chain holds five entries in this order: a log-page entry, the information model, the edit model,
 * an ad-display entry and a check entry. Each of the three entries built here opens its own page
 * from the same activity. The built chain is kept in currentModel, and the permission screen is
 * made full-screen through the theme callback.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugChain;
import com.xm.ark.debugtools.DebugItem;
import com.xm.ark.debugtools.model.DebugModel;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class ActivityLauncher {
    private final Activity activity;
    /**
     * Set only inside onGranted, so it stays null until the permission has been granted once, and
     * it is replaced by a new chain on each later grant.
     */
    private DebugItem currentModel;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns as soon as request() is issued; the menu appears later, from the callback, and only
     * if the permission is granted.
     */
    public void showDebugMenu() {
        PermissionUtils.permission(StringDecoder.decode("")).rationale((transActivity, shouldRequest) -> {
            // Passing true asks PermissionUtils to go on with the system request after the
            // rationale step, so the user always gets the permission dialog again.
            shouldRequest.again(true);
            if ((long)Math.floorDiv(12, 10) < 0L) {
                System.out.println("no, I am going to eat launch");
            }

        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted) {
                // The information and edit models are built before the chain so that they can be
                // placed between the log entry and the ad entry.
                DebugModel infoModel = InformationDisplay.buildInfoModel(ActivityLauncher.this.activity);
                DebugModel editModel = InformationEdit.buildEditModel(ActivityLauncher.this.activity);
                // The chain itself is created with the SDK application object, while every entry
                // gets the activity. Inside these lambdas "this" is the anonymous FullCallback, so
                // the calls reach its private helpers below.
                ActivityLauncher.this.currentModel = DebugChain.create(SdkInitializer.getApp()).add(DebugModel.newDebugModel(ActivityLauncher.this.activity, StringDecoder.decode(""), () -> {
                    this.showLogDebug();
                })).add(infoModel).add(editModel).add(DebugModel.newDebugModel(ActivityLauncher.this.activity, StringDecoder.decode(""), () -> {
                    this.showAdDebug();
                })).add(DebugModel.newDebugModel(ActivityLauncher.this.activity, StringDecoder.decode(""), () -> {
                    this.showCheckDebug();
                }));
                // The menu is shown only after all five entries have been added, so the chain is
                // complete when it is displayed.
                ActivityLauncher.this.currentModel.show();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                // Runs for both denial lists, forever-denied and plain-denied; it only shows a
                // toast and does not request the permission again.
                ToastUtils.showSingleToast(ActivityLauncher.this.activity, StringDecoder.decode(""));
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }

            // Each tap creates a fresh page object bound to the launching activity, so no page
            // state is carried from one tap to the next.
            private void showLogDebug() {
                (new ADLogPageDebug(ActivityLauncher.this.activity)).showLogDebugPage();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }

            private void showAdDebug() {
                (new AdShowDebug(ActivityLauncher.this.activity)).showDebugPanel();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }

            private void showCheckDebug() {
                (new CheckShowDebug(ActivityLauncher.this.activity)).showCheckPanel();
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }
        }).theme((activity) -> {
            // Applied to the activity that PermissionUtils uses to make the request, so that
            // request screen is full-screen.
            ScreenUtils.setFullScreen(activity);
        }).request();
        if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }
}
