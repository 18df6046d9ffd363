/*
 * Stores DiDi_City_Car_Type entities in a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-increment Long id. bindValues copies an entity into a statement
 * for writing, the readEntity methods copy a cursor row back, and createTable and dropTable set up
 * and remove the table. Id, City and CarType hold positions 0, 1 and 2 in Properties, in the
 * CREATE TABLE text and in cursor reads, and 1, 2 and 3 as bind parameters, an order every method
 * depends on.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DiDi_City_Car_Type".
*/
public class DiDi_City_Car_TypeDao extends AbstractDao<DiDi_City_Car_Type, Long> {

    public static final String TABLENAME = "DiDi_City_Car_Type";

    /**
     * Properties of entity DiDi_City_Car_Type.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property City = new Property(1, String.class, "City", false, "CITY");
        public final static Property CarType = new Property(2, String.class, "CarType", false, "CAR_TYPE");
    }


    public DiDi_City_Car_TypeDao(DaoConfig config) {
        super(config);
    }
    
    public DiDi_City_Car_TypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // City and CarType are TEXT without NOT NULL, so either may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DiDi_City_Car_Type' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: Id
                "'CITY' TEXT," + // 1: City
                "'CAR_TYPE' TEXT);"); // 2: CarType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DiDi_City_Car_Type'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiDi_City_Car_Type entity) {
        // Clearing all bindings first means a null City or CarType is written as NULL instead of
        // keeping a value bound to this statement before.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(2, City);
        }
 
        String CarType = entity.getCarType();
        if (CarType != null) {
            stmt.bindString(3, CarType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiDi_City_Car_Type readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 0 CarType comes from
        // column 2; a NULL column gives null.
        DiDi_City_Car_Type entity = new DiDi_City_Car_Type( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // City
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // CarType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiDi_City_Car_Type entity, int offset) {
        // Refreshes an existing object in place from the row, overwriting all three fields, with
        // null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiDi_City_Car_Type entity, long rowId) {
        // The new row id is the value of _id, an INTEGER PRIMARY KEY, so it is stored into the
        // entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiDi_City_Car_Type entity) {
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
