/*
 * Room entity for TEMP_EVENT holding an event id and its LEN value, and also the row type
 * EventDao.getAllIdByDesc fills from EVENT.
 */
package com.jaltatia.libtpanalytics.database.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "TEMP_EVENT")
public class TempEvent {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "EVENT_ID")
    private String eventId;
    /**
     * Filled by column name, so the LEN column selected from EVENT lands here.
     */
    @NonNull
    @ColumnInfo(name = "LEN")
    private int len;

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public int getLen() {
        return len;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * Prints only eventId; len is left out.
     */
    @Override
    public String toString() {
        return "TempEvent{" +
                "eventId='" + eventId + '\'' +
                '}';
    }
}
