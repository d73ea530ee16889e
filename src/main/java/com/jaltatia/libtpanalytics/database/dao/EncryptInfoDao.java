/*
 * Room DAO over ENCRYPT that upserts rows by ENCRYPT_VERSION_ID, reads them all unordered, or
 * clears the table.
 */
package com.jaltatia.libtpanalytics.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;

import java.util.List;

@Dao
public interface EncryptInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addEncryptInfo(EncryptInfo... EncryptInfos);

    @Query("SELECT * FROM ENCRYPT")
    List<EncryptInfo> getAll();

    @Query("DELETE FROM ENCRYPT")
    void deleteAll();
}
