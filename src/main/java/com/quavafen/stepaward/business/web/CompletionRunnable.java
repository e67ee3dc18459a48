/*
 * Callback that, when invoked, passes its stored JavaScript completion handler to a static method
 * of DouYinWebInterface and returns null.
 */
package com.quavafen.stepaward.business.web;

import unnamed.UnitCallback;

import wendu.dsbridge.CompletionHandler;

public final class CompletionRunnable implements UnitCallback {
    @Override
    public final Object invoke() {
        DouYinWebInterface.access$5000(handler);
        return null;
    }

    public final CompletionHandler handler;

    public CompletionRunnable(CompletionHandler handler) {
        this.handler = handler;
    }
}
