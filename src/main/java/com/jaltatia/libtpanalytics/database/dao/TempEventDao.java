package com.jaltatia.libtpanalytics.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jaltatia.libtpanalytics.database.bean.TempEvent;

import java.util.List;

/**
 * The TEMP_EVENT table holds the ids of the events one commit pass uploads, in upload order.
 */
@Dao
public interface TempEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addTempEvents(List<TempEvent> tempEvents);

    @Query("SELECT EVENT_ID, LEN FROM EVENT WHERE ACCOUNT_ID = :accountId Order by TIME Desc , EVENT_ID Desc")
    List<TempEvent> getEventIdsByAccountId(String accountId);

    @Query("SELECT * FROM TEMP_EVENT ORDER BY rowid")
    List<TempEvent> getAll();

    /**
     * Pages of at most 500 ids from offset start, in the order they were copied.
     */
    @Query("SELECT * FROM TEMP_EVENT ORDER BY rowid LIMIT :start, 500")
    List<TempEvent> getLimit(int start);

    @Query("DELETE FROM TEMP_EVENT")
    void deleteAll();
}
