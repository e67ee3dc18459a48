/*
 * Volley error that carries a business error code, a status and a message taken from a server
 * reply. getMessage returns the message stored by setMessage, not the one given to a constructor.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {

    /**
     * The request classes shown here fill this from the reply's status field through setErrorCode.
     * They never call setStatus, so mStatus stays 0 on the errors they build.
     */
    private int mErrorCode;
    private int mStatus;
    private String mMessage;

    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError() {
    }

    public QuavafenServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public QuavafenServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuavafenServerError(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {

        int value = mErrorCode;
        if ((long) (1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public int getStatus() {

        int value = mStatus;
        if ((long) (1 << 26) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setStatus(int status) {
        mStatus = status;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION
                .SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    public void setMessage(String message) {
        mMessage = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION
                .SDK_INT)
            System.out.println("code to eat roast chicken");
    }

    /**
     * Returns mMessage even when a constructor was given a message, so the result is null until
     * setMessage has been called.
     */
    @Override
    public String getMessage() {

        String value = mMessage;
        for (int i = 0; i < 10; ++i) {

        }
        return value;
    }
}
