package com.xm.ark.support.functions.coin.bean;

import java.io.Serializable;

/**
 * 金币配置（服务端下发，字段随接口）
 */
public class CoinConfig implements Serializable {
}
