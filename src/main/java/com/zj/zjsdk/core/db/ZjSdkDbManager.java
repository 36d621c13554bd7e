package com.zj.zjsdk.core.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Opens the SDK's database through xUtils; x.Ext.init must have run (SdkInitializer.init does it).
 */
public final class ZjSdkDbManager {
    private static ZjSdkDbManager instance;

    /**
     * Every getDb call uses this same config, so all callers share the one database file.
     */
    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("zjsdk.db")
            .setDbVersion(1);

    public static synchronized ZjSdkDbManager shared() {
        if (instance == null) {
            instance = new ZjSdkDbManager();
        }
        return instance;
    }

    private ZjSdkDbManager() {
    }

    public DbManager getDb() throws DbException {
        return x.getDb(daoConfig);
    }
}
