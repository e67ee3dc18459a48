/*
 * Holds a response's status code, message, header map and extras map, all set once by the
 * constructor. The getters return the stored maps themselves, so a caller that changes them
 * changes this object's data.
 */
package unnamed;

import java.util.HashMap;

public class ResponseInfo {
    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public ResponseInfo(int code, String message,
                        HashMap<String, String> headers,
                        HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
