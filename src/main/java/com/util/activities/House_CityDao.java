/*
 * Maps House_City objects to a three-column SQLite table whose primary key is the text ID column,
 * through the greenDAO base class. The caller supplies the key, so inserting never changes the
 * entity. Properties ordinals, the CREATE TABLE columns, bind indexes minus one, and cursor
 * offsets all follow the order ID, CITYNAME, CODE.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "House_City".
*/
public class House_CityDao extends AbstractDao<House_City, String> {

    public static final String TABLENAME = "House_City";

    /**
     * Properties of entity House_City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Cityname = new Property(1, String.class, "Cityname", false, "CITYNAME");
        public final static Property Code = new Property(2, String.class, "Code", false, "CODE");
    }


    public House_CityDao(DaoConfig config) {
        super(config);
    }
    
    public House_CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a text key declared NOT NULL with no AUTOINCREMENT, so SQLite never generates it.
        db.execSQL("CREATE TABLE " + constraint + "'House_City' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: Id
                "'CITYNAME' TEXT," + // 1: Cityname
                "'CODE' TEXT);"); // 2: Code
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'House_City'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, House_City entity) {
        // Clears earlier bindings so any null field of this entity is written as NULL.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // A null Id is left unbound, so an insert hits the NOT NULL constraint and fails.
            stmt.bindString(1, Id);
        }
 
        String Cityname = entity.getCityname();
        if (Cityname != null) {
            stmt.bindString(2, Cityname);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the first column of this entity's span, starting at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public House_City readEntity(Cursor cursor, int offset) {
        House_City entity = new House_City( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cityname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, House_City entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(House_City entity, long rowId) {
        // The table key is the text ID, so the rowId SQLite returns is ignored. The key already in
        // the entity is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(House_City entity) {
        // A null entity gives a null key.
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
