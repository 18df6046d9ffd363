/*
 * Maps FlightCity entities to the SQLite table FlightCity through greenDAO's AbstractDao, keyed by
 * the text column ID. createTable and dropTable manage the schema. bindValues writes an entity's
 * eleven fields into a prepared statement, and the two readEntity methods turn a cursor row back
 * into an entity. All of these rely on one column order, which the Properties ordinals also
 * follow. The list fragment in this package filters on IS_HOT and FLIGHT_TYPE through these
 * properties and calls the inherited batch insert, delete and update methods.
 */
package com.jaldavan.flight.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.util.activities.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FlightCity".
*/
public class FlightCityDao extends AbstractDao<FlightCity, String> {

    /**
     * Table name kept as a constant; the SQL in createTable and dropTable spells the same name
     * again in quotes, so both must agree.
     */
    public static final String TABLENAME = "FlightCity";

    /**
     * Properties of entity FlightCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the column positions in createTable and the cursor offsets in
         * readEntity, and, plus one, the statement indexes in bindValues. Id is the only property
         * flagged as primary key and holds the text key.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Operate = new Property(1, Integer.class, "Operate", false, "OPERATE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property ThreeCode = new Property(3, String.class, "ThreeCode", false, "THREE_CODE");
        public final static Property Pinyin = new Property(4, String.class, "Pinyin", false, "PINYIN");
        public final static Property Jianpin = new Property(5, String.class, "Jianpin", false, "JIANPIN");
        public final static Property Province = new Property(6, String.class, "Province", false, "PROVINCE");
        public final static Property CountryName = new Property(7, String.class, "CountryName", false, "COUNTRY_NAME");
        public final static Property IsHot = new Property(8, Integer.class, "IsHot", false, "IS_HOT");
        public final static Property Letter = new Property(9, String.class, "Letter", false, "LETTER");
        public final static Property FlightType = new Property(10, Integer.class, "FlightType", false, "FLIGHT_TYPE");
    }


    public FlightCityDao(DaoConfig config) {
        super(config);
    }
    
    public FlightCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FlightCity' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: Id
                "'OPERATE' INTEGER," + // 1: Operate
                "'NAME' TEXT," + // 2: Name
                "'THREE_CODE' TEXT," + // 3: ThreeCode
                "'PINYIN' TEXT," + // 4: Pinyin
                "'JIANPIN' TEXT," + // 5: Jianpin
                "'PROVINCE' TEXT," + // 6: Province
                "'COUNTRY_NAME' TEXT," + // 7: CountryName
                "'IS_HOT' INTEGER," + // 8: IsHot
                "'LETTER' TEXT," + // 9: Letter
                "'FLIGHT_TYPE' INTEGER);"); // 10: FlightType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists the statement becomes DROP TABLE IF EXISTS, so dropping a table that is
        // not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FlightCity'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlightCity entity) {
        // The statement is reused from one entity to the next, so old bindings are cleared first.
        // A null field is then left unbound and written as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // SQLite bind indexes start at 1, so each column binds at its ordinal plus one: Id,
            // ordinal 0, binds at 1, and FlightType, ordinal 10, binds at 11.
            stmt.bindString(1, Id);
        }
 
        Integer Operate = entity.getOperate();
        if (Operate != null) {
            // Integer fields are widened to long for bindLong; IS_HOT and FLIGHT_TYPE are stored
            // the same way, so the eq filters in the list fragment compare integers.
            stmt.bindLong(2, Operate);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String ThreeCode = entity.getThreeCode();
        if (ThreeCode != null) {
            stmt.bindString(4, ThreeCode);
        }
 
        String Pinyin = entity.getPinyin();
        if (Pinyin != null) {
            stmt.bindString(5, Pinyin);
        }
 
        String Jianpin = entity.getJianpin();
        if (Jianpin != null) {
            stmt.bindString(6, Jianpin);
        }
 
        String Province = entity.getProvince();
        if (Province != null) {
            stmt.bindString(7, Province);
        }
 
        String CountryName = entity.getCountryName();
        if (CountryName != null) {
            stmt.bindString(8, CountryName);
        }
 
        Integer IsHot = entity.getIsHot();
        if (IsHot != null) {
            stmt.bindLong(9, IsHot);
        }
 
        String Letter = entity.getLetter();
        if (Letter != null) {
            stmt.bindString(10, Letter);
        }
 
        Integer FlightType = entity.getFlightType();
        if (FlightType != null) {
            stmt.bindLong(11, FlightType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column at offset plus 0; the offset lets the entity's columns start
        // later in a cursor that carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlightCity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so SQL NULL becomes a Java null
        // rather than the empty or zero value getString or getInt would give.
        FlightCity entity = new FlightCity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Operate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ThreeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Pinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Jianpin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CountryName
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // IsHot
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Letter
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // FlightType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlightCity entity, int offset) {
        // Refills an existing entity in place from the same offsets as the readEntity above,
        // overwriting every field, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOperate(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThreeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJianpin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsHot(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlightType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FlightCity entity, long rowId) {
        // The key is the entity's own text ID, so the SQLite rowId from the insert is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FlightCity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares FlightCity rows updatable; the list fragment calls updateInTx on this DAO for
        // records whose Operate is 2.
        return true;
    }
    
}
