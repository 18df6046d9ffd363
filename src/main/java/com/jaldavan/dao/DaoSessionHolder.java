package com.jaldavan.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.NimApplication;
import com.util.activities.DaoMaster;
import com.util.activities.DaoSession;

/**
 * Greendao对象持有者
 */
public class DaoSessionHolder {
    private final DaoSession session;

    private DaoSessionHolder() {
        // Same file name as Constant.DB_NAME.
        DatabaseOpenHelper daoMaster =
                new DatabaseOpenHelper(NimApplication.getContext(), "flight_ticket", null);
        SQLiteDatabase writableDatabase = daoMaster.getWritableDatabase();
        session = new DaoMaster(writableDatabase).newSession();
    }

    /**
     * Opens the database when the application starts, so the first screen that reads a table
     * doesn't wait for it.
     */
    public static void init() {
        getInstance();
    }

    public static DaoSessionHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * The instance is built on the first getInstance() call, and JVM class initialisation runs
     * this only once, so the database is opened once.
     */
    private static class InstanceHolder {
        private static final DaoSessionHolder INSTANCE = new DaoSessionHolder();
    }
}
