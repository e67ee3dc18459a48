/*
 * Web-view container contract for a withdrawal screen: wallet refresh, login, result and error
 * display, and user-token lookup.
 */
package com.quavafen.stepaward.module.withdraw;

import com.xm.ark.base.common.IBaseWebViewContainer;

public interface WithdrawView extends IBaseWebViewContainer {
    void refreshWallet();

    void login();

    void showWithdrawResult(float payMoney, String hintMessage, long time);

    void showError(String message);

    String getUserToken();
}
