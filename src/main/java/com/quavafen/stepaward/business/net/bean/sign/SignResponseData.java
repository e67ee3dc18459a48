package com.quavafen.stepaward.business.net.bean.sign;

/**
 * Server answer of a sign request.
 */
public class SignResponseData {
}
