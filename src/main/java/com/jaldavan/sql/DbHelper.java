/*
 * Defines the SQLite schema for the app's local database of passengers, itinerary addresses,
 * contacts and two city lists, and rebuilds it whenever the schema version rises. Android's
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is below
 * VERSION.
 */
package com.jaldavan.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "flight_ticket.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which discards every stored row.
	 */
	private static final int VERSION = 5;
	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS passager(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name VARCHAR,account VARCHAR,card_type VARCHAR,passager_type VARCHAR,"
				+ "card_number VARCHAR,tel VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS itinerary(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "name VARCHAR,account VARCHAR,address VARCHAR,tel VARCHAR,postcode VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS contacters(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name VARCHAR,tel VARCHAR ,account VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS city(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name VARCHAR,code VARCHAR ,quanpin VARCHAR,jianpin,VARCHAR,first_letter VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS train_city(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " name VARCHAR ,quanpin VARCHAR,jianpin,VARCHAR,first_letter VARCHAR)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// Every table is dropped whatever oldVersion is, so an upgrade keeps no data; the drop
		// order does not matter because no table references another.
		db.execSQL("drop table if exists passager");
		db.execSQL("drop table if exists itinerary");
		db.execSQL("drop table if exists contacters");
		db.execSQL("drop table if exists city");
		db.execSQL("drop table if exists train_city");
		onCreate(db);		
	}
	
}
