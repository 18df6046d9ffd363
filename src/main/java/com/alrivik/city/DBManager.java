/*
 * Reloads two city tables in a SQLite database obtained from DbHelper, using files bundled in the
 * app's assets. write_data reads a GBK-encoded comma-separated file line by line into the city
 * table. write_train_city_data reads a UTF-8 file whole, splits records on '|' and fields on ',',
 * and fills train_city. Each loader deletes its table's rows and inserts the new ones inside one
 * transaction, so a failure after the delete rolls back to the previous rows. The database stays
 * open across calls until closeDatabase.
 */
package com.alrivik.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavan.sql.DbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBManager {	
	private SQLiteDatabase db;
	private DbHelper helper;
	private Context mContext;
	/**
	 * Shared by both loaders and closed by closeStreams, so only one load may run at a time.
	 */
	private BufferedReader bufferedreader=null;
	
	public DBManager(Context context) {
		mContext = context;
		helper = new DbHelper(context);
	}
	
	public void write_data(){
		InputStream in = null;
		try {    
			in = mContext.getAssets().open("code.csv");  	          
			bufferedreader = new BufferedReader(new InputStreamReader(in,"gbk"));
			
		     // The handle is opened once and reused by both loaders until closeDatabase clears it.
		     if(db==null){  
	        	 
			     db= helper.getWritableDatabase();}
		     db.beginTransaction();
			 db.execSQL("delete from city");
		     String stemp; 
		     String[] array;
		     ContentValues value = null;
		     while((stemp = bufferedreader.readLine()) != null)
		     {
		    	 // Columns are 0 code, 1 name, 2 jianpin, 3 quanpin and 4 first letter. A line
		    	 // with fewer than five fields throws, which is caught below and rolls back the
		    	 // whole load.
		    	 array = stemp.split(",");
		    	 for (int k=0;k<array.length;k++){
		    		 value = new ContentValues();
						value.put("name",array[1]);
						value.put("code",array[0]);
						value.put("quanpin",array[3]);
						value.put("jianpin",array[2]);
						value.put("first_letter",array[4].toUpperCase());
		    	 }	
		    	 db.insert("city",null, value); 
		     }
		     db.setTransactionSuccessful();
		     db.endTransaction();
		     
		     }  catch (Exception e) 
			{
		    	e.printStackTrace(); 
			} finally {
				// Reached with an open transaction only when an exception skipped the
				// endTransaction above; ending it without setTransactionSuccessful undoes the
				// delete and every insert.
				if (db != null && db.inTransaction()) {
					db.endTransaction();
				}
				closeStreams(in);
			}
	} 
	
	public void write_train_city_data() {
		InputStream in = null;
		try {
			in = mContext.getAssets().open("train_city.txt");
			bufferedreader = new BufferedReader(new InputStreamReader(in,"utf-8"));
			if (db == null) {
				db = helper.getWritableDatabase();
			}
			db.beginTransaction();
			db.execSQL("delete from train_city");
			String stemp;
			StringBuffer sb = new StringBuffer();

			String[] allcity;
			String[] array;
			ContentValues value = null;
			
			// Lines are joined without separators, so only '|' marks a record boundary, and a
			// record may span line breaks.
			while ((stemp = bufferedreader.readLine()) != null) {
				sb.append(stemp);
			}
			
			// The class [|] matches a literal pipe, since a bare | is regex alternation. For
			// example "Beijing,beijing,b,bj" gives name Beijing, quanpin beijing, first_letter B
			// and jianpin bj.
			allcity = sb.toString().trim().split("[|]");
				for (int i = 0; i < allcity.length; i++) {
					array = allcity[i].split(",");
					value = new ContentValues();
					value.put("name", array[0]);
					value.put("quanpin", array[1]);           
					value.put("jianpin", array[3]);
					value.put("first_letter",array[2].toString().toUpperCase());
					db.insert("train_city", null, value);					
				}
				
			db.setTransactionSuccessful();
			db.endTransaction();
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			closeStreams(in);
		}
	}

	/**
	 * Closing the BufferedReader also closes the asset stream it wraps, so the raw stream is
	 * closed directly only when no reader was built. The field is then nulled so a later call
	 * cannot close a stale reader.
	 */
	private void closeStreams(InputStream in) {
		try {
			if (bufferedreader != null) {
				bufferedreader.close();
			} else if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		bufferedreader = null;
	}
	public void closeDatabase()
    {
        if (db != null)
        {
            db.close();
            db = null;
        }
    }
}
