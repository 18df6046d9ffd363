/*
 * Maps DiDi_Buy_Bus_People entities to rows of a SQLite table through greenDAO's AbstractDao,
 * keyed by an auto-increment Long id. createTable and dropTable manage the table, bindValues
 * writes an entity's fields into a statement, and readKey and the two readEntity methods turn
 * cursor rows back into keys or entities. A field's Property ordinal, its place in the CREATE
 * TABLE text and its cursor offset are equal, and its bind index is one higher, so adding or
 * moving a column means changing all of them together.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DiDi_Buy_Bus_People".
*/
public class DiDi_Buy_Bus_PeopleDao extends AbstractDao<DiDi_Buy_Bus_People, Long> {

    public static final String TABLENAME = "DiDi_Buy_Bus_People";

    /**
     * Properties of entity DiDi_Buy_Bus_People.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name;
         * Id is the only key and maps to the '_id' column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "Phone", false, "PHONE");
        public final static Property UserId = new Property(3, String.class, "UserId", false, "USER_ID");
        public final static Property ExtraData = new Property(4, String.class, "ExtraData", false, "EXTRA_DATA");
    }


    public DiDi_Buy_Bus_PeopleDao(DaoConfig config) {
        super(config);
    }
    
    public DiDi_Buy_Bus_PeopleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the text reads CREATE TABLE IF NOT EXISTS 'DiDi_Buy_Bus_People'
        // (...), so running it on an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "'DiDi_Buy_Bus_People' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: Id
                "'NAME' TEXT," + // 1: Name
                "'PHONE' TEXT," + // 2: Phone
                "'USER_ID' TEXT," + // 3: UserId
                "'EXTRA_DATA' TEXT);"); // 4: ExtraData
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DiDi_Buy_Bus_People'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiDi_Buy_Bus_People entity) {
        // Clearing first makes every field left unbound below go in as NULL, not as a value bound
        // earlier on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // Bind indexes start at 1 while columns start at 0, so Id, column 0, goes to parameter
            // 1; a null Id leaves _id NULL on insert and SQLite assigns the next id.
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Phone = entity.getPhone();
        if (Phone != null) {
            stmt.bindString(3, Phone);
        }
 
        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(4, UserId);
        }
 
        String ExtraData = entity.getExtraData();
        if (ExtraData != null) {
            stmt.bindString(5, ExtraData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiDi_Buy_Bus_People readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so at offset 5 Id is read from
        // column 5 and ExtraData from column 9; an SQL NULL becomes a Java null.
        DiDi_Buy_Bus_People entity = new DiDi_Buy_Bus_People( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ExtraData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiDi_Buy_Bus_People entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtraData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiDi_Buy_Bus_People entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so equals the SQLite row id; an entity inserted with a
        // null Id gets the assigned id, for example 7, written back into it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiDi_Buy_Bus_People entity) {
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
