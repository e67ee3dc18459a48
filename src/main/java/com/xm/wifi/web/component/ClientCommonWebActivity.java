/*
 * Hosts a web page in a routed activity built on the ad-core web view activity. After the base
 * onCreate and an empty content step, it reads a serializable intent extra; when that extra is the
 * location permission type, it asks for the location permission group.
 */
package com.xm.wifi.web.component;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {

    public static final String PERMISSION_TYPE_EXTRA = StringDecoder.decode("");

    private void requestPermissionIfNeeded() {
        Object permissionType = getIntent().getSerializableExtra(PERMISSION_TYPE_EXTRA);
        // This is a reference comparison, so a missing extra (null) or any other type means no
        // request is made.
        if (permissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
        }
    }

    private void prepareContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareContent();
        requestPermissionIfNeeded();
    }
}
