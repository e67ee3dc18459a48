/*
 * Flattens any VolleyError into a string code and message for callbacks. Checks run in a fixed
 * order and the first match wins. CommonServerError is tested first, then Volley's timeout, parse,
 * auth-failure, network and server errors. Any other type gets empty strings.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

/**
 * The Mapper error to code and message.
 */
public class ErrorMapper {

    /**
     * @param error error
     * @return a pair which first is code, second is message
     */
    public static Pair<String, String> toCodeAndMessage(VolleyError error) {
        final String sCode;
        final String sMessage;

        // The code comes from getCode, which holds the first code field set in CommonJsonRequest,
        // not the errorCode fallback.
        if (error instanceof CommonServerError) {
            CommonServerError e = (CommonServerError) error;

            sCode = "" + e.getCode();
            sMessage = e.getMessage();
        } else if (error instanceof TimeoutError) {
            sCode = StringDecoder.decode("");
            sMessage = StringDecoder.decode("");
        } else if (error instanceof ParseError) {
            sCode = StringDecoder.decode("");
            sMessage = StringDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            sCode = StringDecoder.decode("");
            sMessage = StringDecoder.decode("");
        } else if (error instanceof NetworkError) {
            sCode = StringDecoder.decode("");
            sMessage = StringDecoder.decode("");
        } else if (error instanceof ServerError) {
            // Uses the HTTP status from networkResponse; for example, status 500 gives code "500"
            // with an empty message.
            sCode = String.valueOf(error.networkResponse.statusCode);
            sMessage = "";
        } else {
            // Unrecognised error types get empty strings here, not null.
            sCode = "";
            sMessage = "";
        }

        Pair<String, String> pair = new Pair<>(sCode, sMessage);
        for (int i = 0; i < 10; i++) {}
        return pair;
    }

}
