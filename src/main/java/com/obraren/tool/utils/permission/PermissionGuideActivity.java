/*
 * Starts a guide activity that shows a tips text, asks for runtime permissions through
 * PermissionX, hands the result to a callback and finishes. The callback cannot travel in the
 * Intent, so start keeps it in a static field that deliver reads once and clears. That field holds
 * one callback, so a second start before the first result replaces the first callback, which is
 * then never called. launch and requestPermission behave exactly like start.
 */
package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obraren.tool.forceupgrade.R;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 权限引导页：在顶部说明为什么需要权限，同时弹出系统授权框，结果回调后关闭
 */
public class PermissionGuideActivity extends FragmentActivity {

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Static so it survives the trip through startActivity; cleared on delivery, so each callback
     * runs at most once.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public static void start(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        // Passed as a String array, which onCreate reads back with getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        start(activity, tips, callback, permissions);
    }

    public static void requestPermission(Activity activity, String tips, PermissionCallback callback, String... permissions) {
        start(activity, tips, callback, permissions);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huyi_activity_permission_guide);
        TextView tips = findViewById(R.id.tv_permission_tips);
        tips.setText(getIntent().getStringExtra(EXTRA_TIPS));

        String[] asked = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> permissions = new ArrayList<>();
        if (asked != null) {
            for (String permission : asked) {
                // Null and empty entries are dropped, e.g. an array of an empty string and one
                // permission asks only for that one.
                if (permission != null && !permission.isEmpty()) {
                    permissions.add(permission);
                }
            }
        }
        // Nothing left to ask counts as all granted with empty lists, and the page closes at once
        // without PermissionX.
        if (permissions.isEmpty()) {
            deliver(true, Collections.emptyList(), Collections.emptyList());
            return;
        }
        PermissionX.init(this).permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> deliver(allGranted, grantedList, deniedList));
    }

    private void deliver(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        PermissionCallback callback = pendingCallback;
        // Taken and cleared before the call, so a callback that starts another request keeps its
        // new callback.
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(allGranted, grantedList, deniedList);
        }
        // Finishes after every result, whether or not a callback was waiting.
        finish();
    }
}
