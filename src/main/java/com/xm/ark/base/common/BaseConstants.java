/*
 * Path.DOWNLOAD_APP_PATH is Environment.DIRECTORY_DOWNLOADS, which is a directory type name rather
 * than an absolute path.
 */
package com.xm.ark.base.common;

import android.os.Environment;

/**
 * 公共常量
 */
public class BaseConstants {

    public static class Path {
        /**
         * 下载安装包的公共目录
         */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
