/*
 * Abstract callback through which results return to the web page: progress updates, and completion
 * with or without data.
 */
package com.xm.ark.base.web;

/**
 * JS 回调的包装：进度与完成
 */
public abstract class CompletionHandlerWrapper {

    public abstract void setProgressData(String progress);

    public abstract void complete();

    public abstract void complete(String data);
}
