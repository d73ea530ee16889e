package com.jaltatia.libtpanalytics.database;

import android.app.Application;

import androidx.room.Room;

import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.database.bean.TempEvent;
import com.jaltatia.libtpanalytics.interfaces.TADatabase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * TADatabase on the Room AppDatabase. Calls run on the caller's thread, which is the events consume
 * thread; the copy observables do their work when subscribed.
 */
public class TADatabaseImp implements TADatabase {

    private static final String DATABASE_NAME = "tp_analytics.db";

    private AppDatabase mAppDatabase;

    @Override
    public void init(Application application) {
        mAppDatabase = Room.databaseBuilder(application, AppDatabase.class, DATABASE_NAME).build();
    }

    @Override
    public List<Event> getLimitEvent() {
        return mAppDatabase.eventDao().getLimitEvent(0);
    }

    /**
     * The events of the temp table page that starts at offset start.
     */
    @Override
    public List<Event> getLimitEvent(int start) {
        List<String> ids = new ArrayList<>();
        for (TempEvent tempEvent : mAppDatabase.tempEventDao().getLimit(start)) {
            ids.add(tempEvent.getEventId());
        }
        return ids.isEmpty() ? new ArrayList<>() : mAppDatabase.eventDao().getLimitEvent(ids);
    }

    @Override
    public void addEvent(Event event) {
        event.setLen(length(event.getPlaintextParam()) + length(event.getEncryptedParam()));
        mAppDatabase.eventDao().addEvent(event);
    }

    @Override
    public void deleteEvent(Event event) {
        mAppDatabase.eventDao().delete(event);
    }

    @Override
    public void addEncryptInfo(EncryptInfo encryptInfo) {
        mAppDatabase.encryptInfoDao().addEncryptInfo(encryptInfo);
    }

    @Override
    public List<EncryptInfo> getEncryptInfoAll() {
        return mAppDatabase.encryptInfoDao().getAll();
    }

    @Override
    public void deleteEncryptInfoAll() {
        mAppDatabase.encryptInfoDao().deleteAll();
    }

    @Override
    public long getEventsCount() {
        return mAppDatabase.eventDao().count();
    }

    @Override
    public void deleteEventsAll() {
        mAppDatabase.eventDao().deleteAll();
    }

    @Override
    public List<String> getDistinctAccount() {
        return mAppDatabase.eventDao().getDistinctAccount();
    }

    @Override
    public Observable<Integer> copyEventsToTempTable() {
        return Observable.fromCallable(() -> copyToTempTable(mAppDatabase.eventDao().getAllIdByDesc()));
    }

    @Override
    public Observable<Integer> copyEventsToTempTableByAccountId(String accountId) {
        return Observable.fromCallable(() -> copyToTempTable(mAppDatabase.tempEventDao().getEventIdsByAccountId(accountId)));
    }

    @Override
    public void deleteTempAll() {
        mAppDatabase.tempEventDao().deleteAll();
    }

    @Override
    public List<TempEvent> getTempAll() {
        return mAppDatabase.tempEventDao().getAll();
    }

    @Override
    public void deleteEventsWithTempTableAndRange(List<Event> events) {
        mAppDatabase.eventDao().delete(events);
    }

    private int copyToTempTable(List<TempEvent> tempEvents) {
        mAppDatabase.runInTransaction(() -> {
            mAppDatabase.tempEventDao().deleteAll();
            mAppDatabase.tempEventDao().addTempEvents(tempEvents);
        });
        return tempEvents.size();
    }

    private static int length(String value) {
        return value == null ? 0 : value.length();
    }
}
