/*
 * Hand-written concrete Room database for StatDatabase. createOpenHelper wires a RoomOpenHelper
 * delegate that creates and drops the single Stat table, the invalidation tracker watches that
 * table, and statDao lazily creates one StatDaoImpl per database. Room calls createOpenHelper and
 * createInvalidationTracker itself during build, and onOpen stores the opened database for later
 * queries.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * StatDatabase 的实现，写成 Room 注解处理器生成代码的样子（构建里没有 Room 的注解处理器）。
 * 表结构：Stat(id 自增主键, sessionId, eventName, content, statCacheTime, uploadEnable, uploadSuccess)
 */
public final class StatDatabase_Impl extends StatDatabase {

    /**
     * The booleans and statCacheTime are INTEGER NOT NULL, matching the primitive fields of Stat,
     * so those columns never hold null.
     */
    private static final String CREATE_STAT = "CREATE TABLE IF NOT EXISTS `Stat` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `eventName` TEXT, `content` TEXT, "
            + "`statCacheTime` INTEGER NOT NULL, `uploadEnable` INTEGER NOT NULL, `uploadSuccess` INTEGER NOT NULL)";

    private volatile StatEventDao statDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version Room compares with the file's version; a mismatch falls
        // to the destructive migration set in StatDatabase, which calls dropAllTables and then
        // createAllTables.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_STAT);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Stat`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports the existing schema as valid, so an opened file is used without
                // its columns being checked.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The identity hash and the legacy hash are the same string, which Room records in the
        // file and compares on later opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, delegate, "scene_stat_cache_v1", "scene_stat_cache_v1");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps; Stat is the only observed table.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Stat");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread rejects main-thread calls unless the builder allowed them; the
        // delete runs in a Room transaction that the finally block always ends.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `Stat`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(StatEventDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public StatEventDao statDao() {
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDaoImpl(this);
                }
            }
        }
        return statDao;
    }
}
