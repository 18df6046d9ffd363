/*
 * Stores His_Search_City objects in a four-column SQLite table through the greenDAO base class.
 * The static methods create and drop the table. The overrides convert between entity fields and
 * statement parameters or cursor columns, by position. The positions 0 to 3 in Properties, the
 * CREATE TABLE text and the cursor offsets must stay aligned. Bind indexes are those positions
 * plus one, because SQLite parameters start at 1.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "His_Search_City".
*/
public class His_Search_CityDao extends AbstractDao<His_Search_City, Long> {

    public static final String TABLENAME = "His_Search_City";

    /**
     * Properties of entity His_Search_City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Cityname = new Property(1, String.class, "Cityname", false, "CITYNAME");
        public final static Property Code = new Property(2, String.class, "Code", false, "CODE");
        public final static Property Type = new Property(3, String.class, "Type", false, "TYPE");
    }


    public His_Search_CityDao(DaoConfig config) {
        super(config);
    }
    
    public His_Search_CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS. The second is safe to call
        // on each database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'His_Search_City' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: Id
                "'CITYNAME' TEXT," + // 1: Cityname
                "'CODE' TEXT," + // 2: Code
                "'TYPE' TEXT);"); // 3: Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'His_Search_City'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, His_Search_City entity) {
        // Resets every parameter to NULL first, so fields that are null on this entity are stored
        // as NULL rather than as leftovers from the last bind.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // Binding is skipped for a null Id, which lets SQLite generate the key on insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Cityname = entity.getCityname();
        if (Cityname != null) {
            stmt.bindString(2, Cityname);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(4, Type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public His_Search_City readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a null field rather than 0
        // or an empty string.
        His_Search_City entity = new His_Search_City( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cityname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, His_Search_City entity, int offset) {
        // Overwrites every field of an existing object from the same column positions instead of
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(His_Search_City entity, long rowId) {
        // rowId is the value SQLite returned for the insert. It becomes both the entity's Id and
        // the key the base class uses for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(His_Search_City entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
