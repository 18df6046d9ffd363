/*
 * Stores DiDi_End_Address entities in an eight-column SQLite table through greenDAO's AbstractDao,
 * keyed by an auto-increment Long id. bindValues copies an entity into an insert or update
 * statement, readEntity and readKey copy a cursor row back, and createTable and dropTable manage
 * the table. Each field's Property ordinal equals its column position in the CREATE TABLE text and
 * its cursor offset, and is one less than its bind index, so those must change together.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DiDi_End_Address".
*/
public class DiDi_End_AddressDao extends AbstractDao<DiDi_End_Address, Long> {

    public static final String TABLENAME = "DiDi_End_Address";

    /**
     * Properties of entity DiDi_End_Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Address = new Property(2, String.class, "Address", false, "ADDRESS");
        public final static Property Province = new Property(3, String.class, "Province", false, "PROVINCE");
        public final static Property City = new Property(4, String.class, "City", false, "CITY");
        public final static Property District = new Property(5, String.class, "District", false, "DISTRICT");
        /**
         * Lat and Lng are primitive float properties, unlike the nullable text fields, and map to
         * NOT NULL REAL columns.
         */
        public final static Property Lat = new Property(6, float.class, "Lat", false, "LAT");
        public final static Property Lng = new Property(7, float.class, "Lng", false, "LNG");
    }


    public DiDi_End_AddressDao(DaoConfig config) {
        super(config);
    }
    
    public DiDi_End_AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LAT and LNG are NOT NULL because the entity's float fields can never be null; every text
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DiDi_End_Address' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: Id
                "'TITLE' TEXT," + // 1: Title
                "'ADDRESS' TEXT," + // 2: Address
                "'PROVINCE' TEXT," + // 3: Province
                "'CITY' TEXT," + // 4: City
                "'DISTRICT' TEXT," + // 5: District
                "'LAT' REAL NOT NULL," + // 6: Lat
                "'LNG' REAL NOT NULL);"); // 7: Lng
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DiDi_End_Address'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiDi_End_Address entity) {
        // Clearing bindings first makes each null text field below go in as NULL rather than a
        // value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(3, Address);
        }
 
        String Province = entity.getProvince();
        if (Province != null) {
            stmt.bindString(4, Province);
        }
 
        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(5, City);
        }
 
        String District = entity.getDistrict();
        if (District != null) {
            stmt.bindString(6, District);
        }
 
        // Lat and Lng are bound with no null check since floats always have a value; bindDouble
        // widens the float exactly, and getFloat later narrows the stored REAL back to the same
        // float.
        stmt.bindDouble(7, entity.getLat());
 
        stmt.bindDouble(8, entity.getLng());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiDi_End_Address readEntity(Cursor cursor, int offset) {
        // Column n of this entity sits at offset plus n, so with offset 0 Lat is column 6 and Lng
        // column 7; both REAL columns are read with getFloat and no null test, in line with their
        // NOT NULL constraint.
        DiDi_End_Address entity = new DiDi_End_Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Province
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // City
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // District
            cursor.getFloat(offset + 6), // Lat
            cursor.getFloat(offset + 7) // Lng
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiDi_End_Address entity, int offset) {
        // Overwrites every field of an existing object from the row, setting text fields to null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistrict(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLat(cursor.getFloat(offset + 6));
        entity.setLng(cursor.getFloat(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DiDi_End_Address entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so it equals the SQLite row id; writing rowId into the
        // entity gives an address inserted with a null Id its assigned id, for example 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiDi_End_Address entity) {
        // A null entity yields a null key instead of throwing.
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
