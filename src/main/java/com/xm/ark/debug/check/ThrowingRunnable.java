/*
 * Runnable that, when run, throws VersionAccessError carrying the message given at construction.
 */
package com.xm.ark.debug.check;

public final class ThrowingRunnable implements Runnable {
    public final String message;

    public ThrowingRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(this.message);
    }
}
