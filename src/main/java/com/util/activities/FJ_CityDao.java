/*
 * Stores FJ_City entities in a fourteen-column SQLite table through greenDAO's AbstractDao, keyed
 * by the entity's own String Id rather than a generated number. createTable and dropTable manage
 * the table, bindValues writes an entity's fields into a statement, and readKey and the two
 * readEntity methods read rows back. Each field keeps one position across Properties, the CREATE
 * TABLE text and cursor reads, with a bind index one higher, so adding or moving a column means
 * changing all of them in step.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FJ_City".
*/
public class FJ_CityDao extends AbstractDao<FJ_City, String> {

    public static final String TABLENAME = "FJ_City";

    /**
     * Properties of entity FJ_City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key and maps to a column named ID, not the '_id' used by the
         * Long-keyed tables in this package.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property Cityname = new Property(1, String.class, "Cityname", false, "CITYNAME");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property ThreeCode = new Property(4, String.class, "ThreeCode", false, "THREE_CODE");
        public final static Property ShortSpell = new Property(5, String.class, "ShortSpell", false, "SHORT_SPELL");
        public final static Property AllSpell = new Property(6, String.class, "AllSpell", false, "ALL_SPELL");
        public final static Property Country = new Property(7, String.class, "Country", false, "COUNTRY");
        public final static Property Type = new Property(8, String.class, "Type", false, "TYPE");
        /**
         * The four Integer properties map to INTEGER columns that allow NULL, matching the boxed
         * fields of FJ_City.
         */
        public final static Property Info = new Property(9, Integer.class, "Info", false, "INFO");
        public final static Property IsHot = new Property(10, Integer.class, "IsHot", false, "IS_HOT");
        public final static Property IsDeleted = new Property(11, Integer.class, "IsDeleted", false, "IS_DELETED");
        public final static Property Status = new Property(12, Integer.class, "Status", false, "STATUS");
        /**
         * UpdateTime is kept as TEXT and never parsed here, so it holds whatever text the caller
         * stored.
         */
        public final static Property UpdateTime = new Property(13, String.class, "UpdateTime", false, "UPDATE_TIME");
    }


    public FJ_CityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form passes the session to the base class along with the config; the one-argument form
     * passes the config alone.
     */
    public FJ_CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so unlike an INTEGER PRIMARY KEY it is not the SQLite
        // rowid and gets no generated value; a second row with the same Id is refused by the key.
        db.execSQL("CREATE TABLE " + constraint + "'FJ_City' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL," + // 0: Id
                "'CITYNAME' TEXT," + // 1: Cityname
                "'NAME' TEXT," + // 2: Name
                "'CODE' TEXT," + // 3: Code
                "'THREE_CODE' TEXT," + // 4: ThreeCode
                "'SHORT_SPELL' TEXT," + // 5: ShortSpell
                "'ALL_SPELL' TEXT," + // 6: AllSpell
                "'COUNTRY' TEXT," + // 7: Country
                "'TYPE' TEXT," + // 8: Type
                "'INFO' INTEGER," + // 9: Info
                "'IS_HOT' INTEGER," + // 10: IsHot
                "'IS_DELETED' INTEGER," + // 11: IsDeleted
                "'STATUS' INTEGER," + // 12: Status
                "'UPDATE_TIME' TEXT);"); // 13: UpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the text is DROP TABLE IF EXISTS 'FJ_City', so dropping a table that
        // is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FJ_City'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FJ_City entity) {
        // Clearing first means any field that is null below is sent as NULL instead of a value
        // bound earlier on this statement.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            // A null Id stays unbound and reaches the NOT NULL ID column as NULL, so the insert is
            // rejected; callers set Id first.
            stmt.bindString(1, Id);
        }
 
        String Cityname = entity.getCityname();
        if (Cityname != null) {
            stmt.bindString(2, Cityname);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(4, Code);
        }
 
        String ThreeCode = entity.getThreeCode();
        if (ThreeCode != null) {
            stmt.bindString(5, ThreeCode);
        }
 
        String ShortSpell = entity.getShortSpell();
        if (ShortSpell != null) {
            stmt.bindString(6, ShortSpell);
        }
 
        String AllSpell = entity.getAllSpell();
        if (AllSpell != null) {
            stmt.bindString(7, AllSpell);
        }
 
        String Country = entity.getCountry();
        if (Country != null) {
            stmt.bindString(8, Country);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(9, Type);
        }
 
        Integer Info = entity.getInfo();
        if (Info != null) {
            // Integer fields are unboxed and bound with bindLong, which widens each int exactly,
            // so an Info of 5 is stored as the INTEGER 5.
            stmt.bindLong(10, Info);
        }
 
        Integer IsHot = entity.getIsHot();
        if (IsHot != null) {
            stmt.bindLong(11, IsHot);
        }
 
        Integer IsDeleted = entity.getIsDeleted();
        if (IsDeleted != null) {
            stmt.bindLong(12, IsDeleted);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(13, Status);
        }
 
        String UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindString(14, UpdateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the entity's first column, read as a String; a NULL there gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FJ_City readEntity(Cursor cursor, int offset) {
        // Values are passed positionally to the 14-argument constructor in column order, so with
        // offset 0 Info comes from column 9 and UpdateTime from column 13; integer columns use
        // getInt, and a NULL in any column gives null rather than 0.
        FJ_City entity = new FJ_City( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Cityname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ThreeCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ShortSpell
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AllSpell
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Country
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Info
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // IsHot
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // IsDeleted
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // Status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // UpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FJ_City entity, int offset) {
        // Refreshes an existing object in place from the row, replacing all fourteen fields, with
        // null where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThreeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortSpell(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAllSpell(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInfo(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsHot(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsDeleted(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FJ_City entity, long rowId) {
        // rowId goes unused because the key is the String Id the caller set before the insert,
        // returned as it is; the entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FJ_City entity) {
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
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
