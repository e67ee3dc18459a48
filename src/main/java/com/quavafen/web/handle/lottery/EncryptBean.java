package com.quavafen.web.handle.lottery;

/**
 * What a lottery sign encrypts: the server timestamp.
 */
public class EncryptBean {

    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
