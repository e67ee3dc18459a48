package com.obraren.tool.network.core;

/**
 * 服务端响应的外层实体，业务数据在 {@link #data} 中
 */
public class ResponseBean<T> {

    public int code;

    public String msg;

    public T data;
}
