/*
 * Stores the logged-in user's contacts in a local SQLite table named contacters through DbHelper.
 * Each of insert, update, delete and query opens a database handle only when the db field is null,
 * runs one statement, then calls dbClose, which closes the handle and clears the field, so no
 * connection is held between calls. Reads return only rows whose account column equals the current
 * login's M_ID.
 */
package com.jaldavan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.Contacter;
import com.jaldavan.sql.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactersDao {
	
	private DbHelper helper;
	
	private SQLiteDatabase db;
	public ContactersDao(Context c){
		helper = new DbHelper(c);
	}
	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the row could not be
	 * inserted.
	 */
	public long insert(Contacter c){
		long res = -1;
		ContentValues values = new ContentValues();
		if(db==null)
		db = helper.getWritableDatabase();
		values.put("name", c.getName());
		values.put("tel", c.getTel());
		values.put("account", c.getAccount());
		res = db.insert("contacters", null, values);
		dbClose();
		return res;		
	}
	public int delete(String id){
		int count = 0;
		if(db==null)
		db = helper.getWritableDatabase();
		// Returns the number of rows removed, so an id that matches no row gives 0.
		count =db.delete("contacters", "_id=?", new String[]{id});
		dbClose();
		return count;		
	}
	public int update(Contacter c){
		int count = -1;
		if(db==null)
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", c.getName());
		values.put("tel", c.getTel());
		values.put("account", c.getAccount());
		// The row is picked by the object's id, and the return value is the count of rows changed,
		// 0 when no row has that id.
		count = db.update("contacters", values, "_id=?", new String[]{c.getId()});
		dbClose();
		return count;		
	}
	public List<Contacter> query(){
		List<Contacter> res = new ArrayList<Contacter>();
		if(db==null)
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacters where account = ?", new String[]{SysApplication.getInstance().getLogin_message().getM_ID()});
		Contacter c=null;
		while (cursor.moveToNext()) {
			c = new Contacter();
			c.setName(cursor.getString(cursor.getColumnIndex("name")));
			c.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			// Account is filled from the login instead of read from the cursor, and the where
			// clause already makes the two equal.
			c.setAccount(SysApplication.getInstance().getLogin_message().getM_ID());
			c.setId(cursor.getString(cursor.getColumnIndex("_id")));
			res.add(c);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		dbClose();
		return res;
	}
	
	private void dbClose(){
		if(db!=null){
			db.close();
			db=null;
		}
	}

}
