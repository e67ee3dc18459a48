package com.quavafen.stepaward.business.web;

import android.webkit.CookieManager;

/**
 * The web pages' session: a reset drops the stored cookies, so the next page starts a new session.
 */
public class WebSessionHelper {

    public static void reset() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
