package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

/**
 * EventBus event: the login state changed (3 logged in, 4 logged out), with the login result when there is one.
 */
public class LoginEvent {

    private final int what;
    private final LoginResultBean result;

    public LoginEvent(int what) {
        this(what, null);
    }

    public LoginEvent(int what, LoginResultBean result) {
        this.what = what;
        this.result = result;
    }

    public int getWhat() {
        return what;
    }

    public LoginResultBean getResult() {
        return result;
    }
}
