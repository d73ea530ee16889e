/*
 * Room DAO over EVENT: inserts that replace on key clashes, deletes, counts, paged or id-filtered
 * reads, newest-first listings and distinct account ids.
 */
package com.jaltatia.libtpanalytics.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.database.bean.TempEvent;

import java.util.List;

@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addEvent(Event... events);

    @Delete
    void delete(Event... events);

    @Delete
    void delete(List<Event> events);

    @Query("SELECT * FROM EVENT")
    List<Event> getAll();

    @Query("DELETE FROM EVENT")
    void deleteAll();

    @Query("SELECT count(*) FROM EVENT")
    int count();

    /**
     * SQLite's "LIMIT offset, count" form: skips start rows and returns up to 500, so start 1000
     * yields rows 1001 to 1500; with no ORDER BY the row order is not fixed.
     */
    @Query("select * from EVENT limit :start, 500")
    List<Event> getLimitEvent(int start);

    /**
     * Newest TIME first, with equal times ordered by descending EVENT_ID.
     */
    @Query("SELECT * FROM EVENT Order by TIME Desc , EVENT_ID Desc")
    List<Event> getAllByDesc();

    /**
     * Fetches only id and LEN, mapped into TempEvent, in the same order as getAllByDesc.
     */
    @Query("SELECT EVENT_ID, LEN FROM EVENT Order by TIME Desc , EVENT_ID Desc")
    List<TempEvent> getAllIdByDesc();

    /**
     * Room binds one parameter per id in the list.
     */
    @Query("SELECT * FROM EVENT WHERE EVENT_ID IN (:ids)")
    List<Event> getLimitEvent(List<String> ids);

    @Query("SELECT DISTINCT ACCOUNT_ID FROM EVENT")
    List<String> getDistinctAccount();
}
