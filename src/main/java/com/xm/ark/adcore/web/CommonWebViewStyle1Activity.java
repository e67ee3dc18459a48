package com.xm.ark.adcore.web;

/**
 * 样式1的通用网页（落地页协议 style == 1 时打开），页面与CommonWebViewActivity相同
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
