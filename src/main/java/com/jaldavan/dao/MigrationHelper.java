/*
 * Rebuilds the tables of several greenDAO DAOs in one transaction. All old tables are renamed
 * aside first, then every new table is created, then each table's shared columns are copied back
 * and its temp table dropped. If any step throws, endTransaction runs without
 * setTransactionSuccessful, so the whole migration rolls back.
 */
package com.jaldavan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Moves the tables of the given DAOs to the current schema and keeps their rows: each old table
 * is renamed aside, the new one is created, and the columns the two share are copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    private MigrationHelper() {
    }

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        db.beginTransaction();
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                String table = new DaoConfig(db, daoClass).tablename;
                // Only existing tables are moved aside, so a fresh install simply gets new tables.
                // A stale _TEMP table is dropped first, or the rename would fail.
                if (tableExists(db, table)) {
                    db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                    db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
                }
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                // Calls each generated DAO's static createTable. The true flag is greenDAO's
                // ifNotExists, so a table left in place is not recreated.
                daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, true);
            }
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                DaoConfig config = new DaoConfig(db, daoClass);
                String temp = config.tablename + TEMP_SUFFIX;
                // There is no temp table when the table did not exist before, so there is nothing
                // to copy.
                if (!tableExists(db, temp)) {
                    continue;
                }
                List<String> oldColumns = columnsOf(db, temp);
                List<String> shared = new ArrayList<>();
                // Only columns present in both schemas are copied. For example, old ID, NAME and
                // new ID, NAME, TEL copy ID and NAME, and TEL is left to its default.
                for (String column : config.allColumns) {
                    if (oldColumns.contains(column)) {
                        shared.add("\"" + column + "\"");
                    }
                }
                if (!shared.isEmpty()) {
                    String columns = TextUtils.join(",", shared);
                    db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + columns
                            + " FROM \"" + temp + "\"");
                }
                // The temp table is dropped even when no column matched, so its rows are then
                // lost.
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            db.setTransactionSuccessful();
        } catch (ReflectiveOperationException e) {
            // Also catches exceptions thrown inside createTable, since an
            // InvocationTargetException is a ReflectiveOperationException.
            throw new IllegalStateException("DAO without createTable(SQLiteDatabase, boolean)", e);
        } finally {
            db.endTransaction();
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(SQLiteDatabase db, String table) {
        // LIMIT 0 reads no rows, but the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
