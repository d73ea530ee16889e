/*
 * Stores per-tool history records in a greenDAO SQLite database named toolApp.db. Records are
 * keyed by module, tool and record type. Ids come from a time-based counter, so sorting by
 * descending id gives newest first, which queryRecords relies on. saveRecord keeps "InputRecord"
 * history free of duplicates and trims it toward ten entries. Every operation opens a fresh DAO
 * session on the shared writable database.
 */
package app.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.base.entity.storage.StorageRecordMessage;
import com.jaltatia.base.entity.storage.database.DaoMaster;
import com.jaltatia.base.entity.storage.database.RecordEntity;
import com.jaltatia.base.entity.storage.database.RecordEntityDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecordStorage {
    /**
     * Created once by double-checked locking, so volatile is needed for other threads to see a
     * fully built helper. The first caller's Context is the one the helper keeps.
     */
    private static volatile DaoMaster.DevOpenHelper dbHelper;
    /**
     * Last id handed out by nextId. It lives only in memory, starts at 0, and is read and written
     * only inside the synchronized nextId.
     */
    private static long lastId;

    static void deleteRecord(Context context, Long id) {
        RecordEntityDao recordDao = getRecordDao(context);
        // Deletes with SQL directly. Entities already loaded elsewhere are not detached and can
        // still show the removed row.
        recordDao
                .queryBuilder()
                .where(RecordEntityDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    static void deleteRecords(Context context, String moduleName, String toolName, String recordType) {
        RecordEntityDao recordDao = getRecordDao(context);
        QueryBuilder<RecordEntity> qb = recordDao.queryBuilder();
        qb.where(qb.and(RecordEntityDao.Properties.ModuleName.eq(moduleName),
                        RecordEntityDao.Properties.ToolName.eq(toolName),
                        RecordEntityDao.Properties.RecordType.eq(recordType)))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    private static DaoMaster.DevOpenHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            synchronized (RecordStorage.class) {
                if (dbHelper == null) {
                    dbHelper = new DaoMaster.DevOpenHelper(context, "toolApp.db");
                }
            }
        }
        return dbHelper;
    }

    private static long currentTimeMillis() {
        return new Date().getTime();
    }

    private static synchronized long nextId() {
        // Example: at time 1000 with lastId 1000, the next id is 1001. Once the clock passes
        // lastId, the id follows the clock again.
        lastId = Math.max(currentTimeMillis(), lastId + 1);
        return lastId;
    }

    static List<StorageRecordMessage> queryRecords(Context context, String moduleName, String toolName, String recordType) {
        RecordEntityDao recordDao = getRecordDao(context);
        QueryBuilder<RecordEntity> qb = recordDao.queryBuilder();
        List<RecordEntity> results = qb
                .where(qb.and(RecordEntityDao.Properties.ModuleName.eq(moduleName),
                        RecordEntityDao.Properties.ToolName.eq(toolName),
                        RecordEntityDao.Properties.RecordType.eq(recordType)))
                .build()
                .list();
        // Sorted in memory by descending id, so index 0 is the newest record and the last index is
        // the oldest.
        Collections.sort(results, (o1, o2) -> compareById(o1, o2));
        List<StorageRecordMessage> messages = new ArrayList<>();
        for (RecordEntity recordEntity : results) {
            messages.add(new StorageRecordMessage(recordEntity.getId(),
                    recordEntity.getModuleName(),
                    recordEntity.getToolName(),
                    recordEntity.getRecordType(),
                    recordEntity.getRecord()));
        }

        return messages;
    }

    private static RecordEntityDao getRecordDao(Context context) {
        // A new session each call means no entity cache is shared between operations.
        return new DaoMaster(getWritableDb(context)).newSession().getRecordEntityDao();
    }

    private static SQLiteDatabase getWritableDb(Context context) {
        return getDbHelper(context).getWritableDatabase();
    }

    private static int compareById(RecordEntity o1, RecordEntity o2) {
        if (o1.getId() > o2.getId()) {
            return -1;
        } else if (o1.getId() < o2.getId()) {
            return 1;
        } else {
            return 0;
        }
    }

    static void saveRecord(Context context, String moduleName, String toolName, String recordType, String record) {
        // The id is the current time in ms, raised past the last id handed out so that two saves
        // in the same millisecond get distinct ids.
        Long id = nextId();
        AbstractDao recordDao = getRecordDao(context);
        if (Objects.equals(recordType, "InputRecord")) {
            // Removes any earlier copy of the same text, so re-entering a value moves it to the
            // front under the new id instead of adding a duplicate.
            recordDao.queryBuilder()
                    .where(RecordEntityDao.Properties.Record.eq(record),
                            RecordEntityDao.Properties.ModuleName.eq(moduleName),
                            RecordEntityDao.Properties.ToolName.eq(toolName),
                            RecordEntityDao.Properties.RecordType.eq(recordType))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            //若历史记录数量达到10条，则删掉最久的一条
            List<StorageRecordMessage> historyRecordList = queryRecords(context,moduleName, toolName, "InputRecord");
            if (historyRecordList.size() >= 10) {
                // Only the oldest entry is removed, and it is removed before the insert. Ten
                // entries therefore become nine plus the new one. A history already above ten
                // shrinks by just one per save.
                deleteRecord(context, historyRecordList.get(historyRecordList.size() - 1).id);
            }
        }
        // The id is always fresh, so this acts as an insert. Types other than InputRecord are
        // neither de-duplicated nor capped.
        recordDao
                .insertOrReplace(new RecordEntity(id, moduleName, toolName, recordType, record));
    }
}
