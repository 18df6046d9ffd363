/*
 * Wraps one named private SharedPreferences file with typed getters that supply fixed defaults and
 * putters that commit each change synchronously. A helper built from a context alone has no file
 * open until openPreferences is called, while getInstance and the two-argument constructor open it
 * at once.
 */
package com.jaldavan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	Context context;
	private SharedPreferences preferences;
	/**
	 * Builds a new helper on every call and overwrites the static field, so calls with different
	 * keys never share one object.
	 */
	public static PreferenceHelper getInstance(Context context,String key) {
		instance = new PreferenceHelper(context);
		instance.openPreferences(key);
		return instance;
	}

	private static PreferenceHelper instance;
	public PreferenceHelper(Context context) {
		this.context = context;
	}
	
	
	public Boolean getBoolean(String key)
	{
		// A missing key reads as true here; getBooleanDefaultFalse gives false instead.
		return preferences.getBoolean(key, true);
	}
	
	public float getFloat(String key)
	{
		return preferences.getFloat(key, 0);
	}
	
	public int getInt(String key)
	{
		return preferences.getInt(key, 0);
	}
	
	public long getLong(String key)
	{
		return preferences.getLong(key, 0);
	}
	
	public String getString(String key)
	{
		return preferences.getString(key, "");
	}
	
	public void openPreferences(String key)
	{
		preferences = context.getSharedPreferences(key,Context.MODE_PRIVATE);
	}
	public PreferenceHelper(Context context,String key) {
		super();
		this.context = context;
		openPreferences(key);
	}


	public Boolean getBooleanDefaultFalse(String key)
	{
		return preferences.getBoolean(key, false);
	}

	public void putInt3(String key, int val)
	{
		// commit writes before returning, and its success result is dropped.
		preferences.edit().putInt(key, val).commit();
	}
	
	public void putString3(String key, String val)
	{
		preferences.edit().putString(key, val).commit();
	}
	
	public void putFloat3(String key, float val)
	{
		preferences.edit().putFloat(key, val).commit();
	}
	public void putLong3(String key, long val)
	{
		preferences.edit().putLong(key, val).commit();
	}
	
	public void putBoolean3(String key, boolean val)
	{
		preferences.edit().putBoolean(key, val).commit();
	}
	
	public void clear3()
	{
		preferences.edit().clear().commit();
	}
}
