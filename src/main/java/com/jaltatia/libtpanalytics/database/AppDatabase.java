/*
 * Room database holding three entity tables. Room generates the concrete class and each DAO
 * returned by the abstract accessors.
 */
package com.jaltatia.libtpanalytics.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.database.bean.TempEvent;
import com.jaltatia.libtpanalytics.database.dao.EncryptInfoDao;
import com.jaltatia.libtpanalytics.database.dao.EventDao;
import com.jaltatia.libtpanalytics.database.dao.TempEventDao;

/**
 * Altering an entity schema needs this version raised, with a migration or destructive fallback
 * where the database is built.
 */
@Database(entities = {Event.class, TempEvent.class, EncryptInfo.class},version = 4)
public abstract class AppDatabase extends RoomDatabase {
    public abstract EventDao eventDao();

    public abstract TempEventDao tempEventDao();

    public abstract EncryptInfoDao encryptInfoDao();
}
