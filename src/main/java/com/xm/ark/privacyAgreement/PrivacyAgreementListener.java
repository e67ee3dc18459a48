/*
 * Reports an integer result code and a separate dismissal notice to implementers.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyAgreementListener {

    void onResult(int resultCode);

    void onDismiss();

}
