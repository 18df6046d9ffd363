/*
 * Stores Poster objects in a five-column SQLite table through the greenDAO base class. Image,
 * Title and Url are nullable text. Type is a primitive int kept in a NOT NULL integer column, and
 * _id is generated on insert. The column order 0 to 4 is repeated in Properties, createTable, the
 * bind indexes (plus one) and the cursor offsets. Changing one requires changing the others.
 */
package com.util.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "Poster".
*/
public class PosterDao extends AbstractDao<Poster, Long> {

    public static final String TABLENAME = "Poster";

    /**
     * Properties of entity Poster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes 0 to 4 here are the cursor offsets readEntity uses, relative to the entity's
         * first column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Image = new Property(1, String.class, "Image", false, "IMAGE");
        public final static Property Title = new Property(2, String.class, "Title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "Url", false, "URL");
        public final static Property Type = new Property(4, int.class, "Type", false, "TYPE");
    }


    public PosterDao(DaoConfig config) {
        super(config);
    }
    
    public PosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TYPE column is NOT NULL to match the primitive int field, which can never be null.
        db.execSQL("CREATE TABLE " + constraint + "'Poster' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: Id
                "'IMAGE' TEXT," + // 1: Image
                "'TITLE' TEXT," + // 2: Title
                "'URL' TEXT," + // 3: Url
                "'TYPE' INTEGER NOT NULL);"); // 4: Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Poster'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Poster entity) {
        // Clears old bindings so a null Image, Title or Url on this entity is stored as NULL, not
        // as the last poster's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // A null Id stays unbound, so SQLite assigns the next AUTOINCREMENT row id on insert.
            stmt.bindLong(1, Id);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(2, Image);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(3, Title);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(4, Url);
        }
 
        // Type is bound unconditionally because an int cannot be null. A Poster built with the
        // no-argument constructor and never given a type is stored as 0.
        stmt.bindLong(5, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Poster readEntity(Cursor cursor, int offset) {
        // The four object columns are null-checked, but Type is read with getInt directly, relying
        // on the NOT NULL column.
        Poster entity = new Poster( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Image
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Url
            cursor.getInt(offset + 4) // Type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Poster entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses the same unchecked getInt read for Type as the constructor-based readEntity.
        entity.setType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Poster entity, long rowId) {
        // Copies the generated row id into the Poster so later updates and deletes address the
        // stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Poster entity) {
        // A null poster gives a null key rather than an exception.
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
