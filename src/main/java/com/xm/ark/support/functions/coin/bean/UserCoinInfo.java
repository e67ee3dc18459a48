package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 用户金币信息（服务端下发，字段随接口）
 */
public class UserCoinInfo implements Serializable {
}
