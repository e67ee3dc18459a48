package com.xm.ark.base.logout;

/**
 * 账号注销提示页的样式：Default 只提示注销，InfoClear 提示注销并清除信息
 */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
