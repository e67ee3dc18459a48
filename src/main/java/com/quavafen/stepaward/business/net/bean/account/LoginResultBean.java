/*
 * Plain holder of a login's type and token. The no-argument constructor and the setters let a JSON
 * parser fill it, and the two-argument constructor builds one directly.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * Server answer of a login: its type and the access token.
 */
public class LoginResultBean {

    private int type;
    private String token;

    public LoginResultBean() {
    }

    public LoginResultBean(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
