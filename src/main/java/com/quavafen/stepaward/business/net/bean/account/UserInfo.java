package com.quavafen.stepaward.business.net.bean.account;

/**
 * The logged-in user as the account server describes it.
 */
public class UserInfo {
}
