package com.jaltatia.base.entity.storage.database;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the record database, holding its {@link RecordEntityDao}.
 */
public class DaoSession extends AbstractDaoSession {
    private final RecordEntityDao recordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, DaoConfig recordEntityDaoConfig) {
        super(db);
        DaoConfig config = recordEntityDaoConfig.clone();
        config.initIdentityScope(type);
        recordEntityDao = new RecordEntityDao(config, this);
        registerDao(RecordEntity.class, recordEntityDao);
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }
}
