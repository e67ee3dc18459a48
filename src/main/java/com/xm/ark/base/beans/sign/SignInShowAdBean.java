/*
 * One int isShow value; this class gives no meaning to specific codes.
 */
package com.xm.ark.base.beans.sign;

/**
 * 签到后是否展示广告
 */
public class SignInShowAdBean {

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
