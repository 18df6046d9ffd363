/*
 * Maps Airport objects to a SQLite table named Airport through the greenDAO AbstractDao contract,
 * with the text column ID as primary key. createTable and dropTable manage the schema. bindValues
 * writes an entity into a prepared statement, and readEntity builds or refills one from a cursor
 * row. The column order must agree in four places: Properties ordinals, the CREATE TABLE column
 * list, bind indexes (1-based) and cursor indexes (0-based plus offset).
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
 * The key type is String, so entity identity comes from Airport.getId and not from SQLite's rowid.
 */
public class AirportDao extends AbstractDao<Airport, String> {

  public static final String TABLENAME = "Airport";

  /**
   * Properties of entity Airport.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The first argument is the column ordinal that readEntity adds to the cursor offset. The
     * fourth argument marks ID as the only primary key.
     */
    public final static Property id = new Property(0, String.class, "Id", true, "ID");
    public final static Property cityId = new Property(1, String.class, "CityId", false, "CITY_ID");
    public final static Property cityName =
        new Property(2, String.class, "CityName", false, "CITY_NAME");
    public final static Property operate =
        new Property(3, Integer.class, "Operate", false, "OPERATE");
    public final static Property name = new Property(4, String.class, "Name", false, "NAME");
    public final static Property threeCode =
        new Property(5, String.class, "ThreeCode", false, "THREE_CODE");
    public final static Property countryName =
        new Property(6, String.class, "CountryName", false, "COUNTRY_NAME");
    public final static Property flightType =
        new Property(7, Integer.class, "FlightType", false, "FLIGHT_TYPE");
  }

  public AirportDao(DaoConfig config) {
    super(config);
  }

  public AirportDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    // With ifNotExists true, creating an existing table is a no-op rather than an SQL error.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // The column order here fixes the ordinals used by Properties, bindValues and readEntity.
    db.execSQL("CREATE TABLE " + constraint + "'Airport' (" + //
        "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
        "'CITY_ID' TEXT," + // 1: cityId
        "'CITY_NAME' TEXT," + // 2: cityName
        "'OPERATE' INTEGER," + // 3: operate
        "'NAME' TEXT," + // 4: name
        "'THREE_CODE' TEXT," + // 5: threeCode
        "'COUNTRY_NAME' TEXT," + // 6: countryName
        "'FLIGHT_TYPE' INTEGER);"); // 7: flightType
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    // With ifExists false, dropping a missing table raises an SQL error.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'Airport'";
    db.execSQL(sql);
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, Airport entity) {
    // Null fields are skipped rather than bound. Clearing first makes them NULL instead of keeping
    // a value left from an earlier binding of this statement.
    stmt.clearBindings();

    String id = entity.getId();
    if (id != null) {
      // Bind index 1 matches Properties ordinal 0, and each later field follows the same
      // off-by-one pattern.
      stmt.bindString(1, id);
    }

    String cityId = entity.getCityId();
    if (cityId != null) {
      stmt.bindString(2, cityId);
    }

    String cityName = entity.getCityName();
    if (cityName != null) {
      stmt.bindString(3, cityName);
    }

    Integer operate = entity.getOperate();
    if (operate != null) {
      // The Integer is unboxed and widened to long, which SQLite stores as INTEGER.
      stmt.bindLong(4, operate);
    }

    String name = entity.getName();
    if (name != null) {
      stmt.bindString(5, name);
    }

    String threeCode = entity.getThreeCode();
    if (threeCode != null) {
      stmt.bindString(6, threeCode);
    }

    String countryName = entity.getCountryName();
    if (countryName != null) {
      stmt.bindString(7, countryName);
    }

    Integer flightType = entity.getFlightType();
    if (flightType != null) {
      stmt.bindLong(8, flightType);
    }
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // Reads only the key column at offset, so an existing entity can be looked up without building
    // a whole object.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }

  /** @inheritdoc */
  @Override
  public Airport readEntity(Cursor cursor, int offset) {
    // offset lets the row start mid-cursor. For example, with offset 3, id is read from column 3
    // and flightType from column 10.
    Airport entity = new Airport( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityId
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
        cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // operate
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // threeCode
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // countryName
        cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // flightType
    );
    return entity;
  }

  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, Airport entity, int offset) {
    // Refills an existing instance in place and overwrites every field, including setting absent
    // columns back to null.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setOperate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setThreeCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    entity.setCountryName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setFlightType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
  }

  /** @inheritdoc */
  @Override
  protected String updateKeyAfterInsert(Airport entity, long rowId) {
    // The key is the entity's own text id, so the SQLite rowId returned by the insert is not used.
    return entity.getId();
  }

  /** @inheritdoc */
  @Override
  public String getKey(Airport entity) {
    // A null entity yields a null key instead of an exception.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override
  protected boolean isEntityUpdateable() {
    // Returning true permits updates of stored Airport rows.
    return true;
  }
}
