/*
 * Chrome client for common web pages; its Callback receives the file-chooser requests.
 */
package com.xm.ark.adcore.web;

/**
 * 通用网页页面的WebChromeClient
 */
public class CommonWebChromeClient extends BaseWebChromeClient {

    public interface Callback extends FileChooserListener {
    }

    public CommonWebChromeClient(Callback callback) {
        super(callback);
    }
}
