package com.obraren.tool.network;

/**
 * {@link NetworkClient} 的另一个名字（升级检查使用）
 */
public class HttpClient extends NetworkClient {
}
