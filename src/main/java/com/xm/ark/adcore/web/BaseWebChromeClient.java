/*
 * WebChromeClient that passes a page's file-chooser request to the listener it was built with,
 * handing over the callback through which the chosen file URIs are returned.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页容器的WebChromeClient：网页要选文件时交给容器
 */
public class BaseWebChromeClient extends WebChromeClient {

    public interface FileChooserListener {
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
    }

    private final FileChooserListener fileChooserListener;

    public BaseWebChromeClient(FileChooserListener fileChooserListener) {
        this.fileChooserListener = fileChooserListener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false without a listener leaves the request unhandled. Returning true means
        // the listener now owns filePathCallback and, under the WebChromeClient contract, must
        // invoke it, with null to cancel.
        if (fileChooserListener == null) {
            return false;
        }
        fileChooserListener.showFileChooserCallBack(filePathCallback);
        return true;
    }
}
