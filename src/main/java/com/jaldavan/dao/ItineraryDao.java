/*
 * Keeps the current user's addresses in the local itinerary table, adding, removing, editing and
 * listing rows through DbHelper. Writes get their handle from connect_db, which opens a writable
 * database only when the db field is null. Every method ends with close_db, which closes the
 * handle and sets db back to null, so the next call opens a fresh one. The list holds only rows
 * whose account matches the logged-in user's M_ID.
 */
package com.jaldavan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.activities.SysApplication;
import com.jaldavan.domain.Itinerary;
import com.jaldavan.sql.DbHelper;

import java.util.ArrayList;
import java.util.List;

//地址对象模型的数据库表crud操作类
public class ItineraryDao {
	
	private DbHelper dbHelper;
	
	private SQLiteDatabase db;
	
	public ItineraryDao(Context c) {
		dbHelper = new DbHelper(c);
	}
    //添加地址的方法
	public long insert(Itinerary i){
		
		long tmp = -1;
		db = connect_db();
		ContentValues values = new ContentValues();
		values.put("name", i.getName());
		values.put("tel", i.getTel());
		values.put("address", i.getAddress());
		values.put("postcode", i.getPostcode());
		values.put("account", i.getAccount());
		
		tmp = db.insert("itinerary", null, values);
		
		close_db();
		
		return tmp;
	}
	//删除地址
	public void delete(String id){
		db  = connect_db();
		
		db.delete("itinerary", "_id = ?", new String[]{id});
		
		close_db();
	}
	//修改地址
	public void update(Itinerary i){
		db = connect_db();
		ContentValues values = new ContentValues();
		values.put("name", i.getName());
		values.put("tel", i.getTel());
		values.put("address", i.getAddress());
		values.put("postcode", i.getPostcode());
		
		// Only name, tel, address and postcode are rewritten; the account column keeps its stored
		// value, and the row is chosen by the object's _id.
		db.update("itinerary", values, "_id = ?", new String[]{i.get_id()});
		
		close_db();
	}
	//查询地址列表
	public List<Itinerary> query(){
		
		if(db==null)
			db=dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from itinerary where account = ?", new String[]{SysApplication.getInstance().getLogin_message().getM_ID()});
		
		Itinerary i = null;
		
		List<Itinerary> itinerarys = new ArrayList<Itinerary>();
		// Each row becomes a new Itinerary with id, address, postcode, name and tel; account is
		// not set on the items built here.
		while(cursor.moveToNext()){
			
			i = new Itinerary();
			i.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			i.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			i.setPostcode(cursor.getString(cursor.getColumnIndex("postcode")));
			i.setName(cursor.getString(cursor.getColumnIndex("name")));
			i.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			
			itinerarys.add(i);
		}
		
		// The cursor is closed before close_db so the database is not closed while a cursor on it
		// is still open.
		if(!cursor.isClosed()){
			cursor.close();
		}
		close_db();
		
		return itinerarys;
	}
	
	
	private void close_db(){
		
		db.close();
		db = null;
	}
	private SQLiteDatabase connect_db(){
		
		if(db == null){
			db = dbHelper.getWritableDatabase();
		}
		
		return db;
	}

}
