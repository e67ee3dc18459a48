/*
 * Provides one process-wide Room database on the file scene_stat_cache.db and exposes the Stat
 * table through statDao.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 埋点缓存数据库（实现：StatDatabase_Impl，按 Room 的生成方式手写）
 */
public abstract class StatDatabase extends RoomDatabase {

    private static volatile StatDatabase sInstance;

    public abstract StatEventDao statDao();

    public static StatDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatDatabase.class) {
                if (sInstance == null) {
                    // Double-checked locking on the volatile field builds the database once. The
                    // application context keeps a passed Activity from being held, and destructive
                    // migration drops cached rows when the schema version changes.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), StatDatabase.class, "scene_stat_cache.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
