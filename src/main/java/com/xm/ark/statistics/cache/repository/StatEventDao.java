/*
 * Declares the insert, query, mark and delete operations on cached Stat rows; the mark methods
 * take row ids as strings.
 */
package com.xm.ark.statistics.cache.repository;

import java.util.List;

/**
 * 埋点缓存表的操作（实现：StatDaoImpl）
 */
public interface StatEventDao {

    void insertStat(Stat stat);

    List<Stat> getPendingStats();

    int countPending();

    void markUploading(List<String> ids);

    void markUploaded(List<String> ids);

    void resetUploadingStats();

    void deleteUploaded();
}
