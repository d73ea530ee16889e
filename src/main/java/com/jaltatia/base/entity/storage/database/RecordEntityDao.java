package com.jaltatia.base.entity.storage.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the table "RECORD_ENTITY" of {@link RecordEntity}.
 */
public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {
    public static final String TABLENAME = "RECORD_ENTITY";

    /** Columns of the table, in order. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ModuleName = new Property(1, String.class, "moduleName", false, "MODULE_NAME");
        public static final Property ToolName = new Property(2, String.class, "toolName", false, "TOOL_NAME");
        public static final Property RecordType = new Property(3, String.class, "recordType", false, "RECORD_TYPE");
        public static final Property Record = new Property(4, String.class, "record", false, "RECORD");
    }

    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RECORD_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,\"MODULE_NAME\" TEXT,\"TOOL_NAME\" TEXT,"
                + "\"RECORD_TYPE\" TEXT,\"RECORD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        stmt.clearBindings();
        Object[] values = {entity.getId(), entity.getModuleName(), entity.getToolName(), entity.getRecordType(), entity.getRecord()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Long) {
                stmt.bindLong(i + 1, (Long) values[i]);
            } else if (values[i] != null) {
                stmt.bindString(i + 1, (String) values[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected RecordEntity readEntity(Cursor cursor, int offset) {
        RecordEntity entity = new RecordEntity(null, null, null, null, null);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setModuleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToolName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RecordEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(RecordEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
