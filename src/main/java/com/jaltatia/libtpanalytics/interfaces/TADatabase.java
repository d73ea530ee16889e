package com.jaltatia.libtpanalytics.interfaces;

import android.app.Application;

import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.database.bean.TempEvent;

import io.reactivex.Observable;

import java.util.List;

/**
 * Storage for queued events and encryption info; events are copied to a temp table before upload.
 */
public interface TADatabase {
    void init(Application application);

    List<Event> getLimitEvent();

    List<Event> getLimitEvent(int limit);

    void addEvent(Event event);

    void deleteEvent(Event event);

    void addEncryptInfo(EncryptInfo encryptInfo);

    List<EncryptInfo> getEncryptInfoAll();

    void deleteEncryptInfoAll();

    long getEventsCount();

    void deleteEventsAll();

    List<String> getDistinctAccount();

    /**
     * copy Events in the master table to temp table at one time
     *
     * @return observable,data is number of events copied to temp table
     */
    Observable<Integer> copyEventsToTempTable();

    /**
     * copy Events of the given account in the master table to temp table at one time
     *
     * @return observable,data is number of events copied to temp table
     */
    Observable<Integer> copyEventsToTempTableByAccountId(String accountId);

    /**
     * clear temp table
     */
    void deleteTempAll();

    /**
     * list all data in temp table
     */
    List<TempEvent> getTempAll();

    /**
     * batch delete data in master table
     */
    void deleteEventsWithTempTableAndRange(List<Event> events);
}
