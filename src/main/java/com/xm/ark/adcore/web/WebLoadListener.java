/*
 * Four callbacks report a page load's progress, its received title, its completion and each URL it
 * overrides.
 */
package com.xm.ark.adcore.web;

/**
 * 网页加载过程的监听
 */
public interface WebLoadListener {

    void onProgress(int progress);

    void onTitleReceived(String title);

    void onComplete();

    void onUrlOverride(String url);
}
