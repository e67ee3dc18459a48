package com.xm.ark.adcore.base.views.base;

import android.app.Activity;

/**
 * SDK自身页面的基类
 */
public class BaseActivity extends Activity {
}
