/*
 * Maps TrainCity objects to the TrainCity SQLite table through greenDAO's AbstractDao, keyed by
 * the PK_Guid string. Properties describes the eight columns in one order, and createTable,
 * bindValues and both readEntity methods use that same order, so adding or moving a column means
 * changing all of them together. bindValues feeds inserts and updates, and readEntity turns cursor
 * rows back into objects. getKey and updateKeyAfterInsert both take the key from the entity,
 * because the key is text and not the SQLite row id.
 */
package com.jaldavan.train.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.util.activities.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class TrainCityDao extends AbstractDao<TrainCity, String> {

    public static final String TABLENAME = "TrainCity";

    /**
     * Properties of entity TrainCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which is also its cursor
         * offset and, plus one, its bind index. pkGuid is the only property marked as primary key,
         * and its column name keeps the double underscore used in createTable.
         */
        public final static Property pkGuid = new Property(0, String.class, "PK_Guid", true, "PK__GUID");
        public final static Property cityName = new Property(1, String.class, "CityName", false, "CITY_NAME");
        public final static Property pinying = new Property(2, String.class, "Pinying", false, "PINYING");
        public final static Property simpleName = new Property(3, String.class, "SimpleName", false, "SIMPLE_NAME");
        /**
         * This is the column that the list fragment filters with eq(1) and eq(0).
         */
        public final static Property isHot = new Property(4, Integer.class, "IsHot", false, "IS_HOT");
        public final static Property country = new Property(5, String.class, "Country", false, "COUNTRY");
        public final static Property zhuangTai = new Property(6, Integer.class, "ZhuangTai", false, "ZHUANG_TAI");
        public final static Property classes = new Property(7, String.class, "Classes", false, "CLASSES");
    }


    public TrainCityDao(DaoConfig config) {
        super(config);
    }

    public TrainCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gains IF NOT EXISTS and does nothing if the
        // table already exists. When it is false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TrainCity' (" +
                "'PK__GUID' TEXT PRIMARY KEY NOT NULL ," + // 0: PK_Guid
                "'CITY_NAME' TEXT," + // 1: CityName
                "'PINYING' TEXT," + // 2: Pinying
                "'SIMPLE_NAME' TEXT," + // 3: SimpleName
                "'IS_HOT' INTEGER," + // 4: IsHot
                "'COUNTRY' TEXT," + // 5: Country
                "'ZHUANG_TAI' INTEGER," + // 6: ZhuangTai
                "'CLASSES' TEXT);"); // 7: Classes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TrainCity'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, TrainCity entity) {
        // The statement is reused between entities, so old bindings are cleared first. A null
        // field then stays unbound and is written as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        String pkGuid = entity.getPK_Guid();
        // A null key is left unbound. Because the column is declared NOT NULL, such an insert is
        // rejected by SQLite.
        if (pkGuid != null) {
            // Bind indices start at 1, one above the Property ordinal.
            stmt.bindString(1, pkGuid);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }

        String pinying = entity.getPinying();
        if (pinying != null) {
            stmt.bindString(3, pinying);
        }

        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(4, simpleName);
        }

        Integer isHot = entity.getIsHot();
        if (isHot != null) {
            // Integer fields are bound with bindLong.
            stmt.bindLong(5, isHot);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }

        Integer zhuangTai = entity.getZhuangTai();
        if (zhuangTai != null) {
            stmt.bindLong(7, zhuangTai);
        }

        String classes = entity.getClasses();
        if (classes != null) {
            stmt.bindString(8, classes);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column after offset, and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TrainCity readEntity(Cursor cursor, int offset) {
        // Reads the eight columns at offset to offset+7 in Properties order. Each NULL becomes
        // null, so IsHot and ZhuangTai stay null instead of turning into a number.
        TrainCity entity = new TrainCity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // PK_Guid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CityName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Pinying
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SimpleName
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // IsHot
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Country
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ZhuangTai
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Classes
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TrainCity entity, int offset) {
        // Refills an existing object in place, overwriting every field, the key included, with the
        // row's value or null.
        entity.setPK_Guid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinying(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSimpleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsHot(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZhuangTai(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setClasses(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(TrainCity entity, long rowId) {
        // rowId is ignored, because the key is the text PK_Guid already held by the entity.
        return entity.getPK_Guid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(TrainCity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getPK_Guid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update and updateInTx on existing rows, and the list fragment's
        // applyChanges relies on updateInTx.
        return true;
    }

}
