/*
 * Row model for the Stat table; id is filled by the table's AUTOINCREMENT key.
 */
package com.xm.ark.statistics.cache.repository;

/**
 * 缓存的一条埋点事件（表 Stat，列名即字段名）
 */
public class Stat {

    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    /**
     * 已取出正在上传
     */
    public boolean uploadEnable;
    /**
     * 上传成功，可删除
     */
    public boolean uploadSuccess;
}
