package com.xm.wifi.web.data;

/**
 * H5 页面打开时需要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
