package com.obraren.tool.network;

/**
 * {@link NetworkClient} 的另一个名字（支付宝授权结果上报使用）
 */
public class RetrofitHelper extends NetworkClient {
}
