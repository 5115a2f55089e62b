/*
 * Stores the app's user choices in the default SharedPreferences through one shared instance. Each
 * setter writes a single key with commit(), which writes at once and waits for the result. Each
 * getter returns a fixed default when its key has never been written.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

	private static Settings store;

	private SharedPreferences pref;
	private String PRE_No_THANKS = "is_false";
	private String PRE_APP_OPEN_COUNTER = "app_open_counter";
	private String PRE_IS_CALLER_ID = "is_caller_id";
	private String PRE_RESOURCE_ID = "resource_id";
	private String PRE_SLIDER_ID = "slider_id";
	private String PRE_MASK_ID = "mask_id";
	private String PRE_SHAPE_ID = "mask_id";
	private String PRE_APP_CATALOG_URL = "app_catalog_url";
	private Settings(Context context) {
		pref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The first call creates the instance from its context; later calls return that same object
	 * and do not use their argument.
	 */
	public static Settings getInstance(Context context) {
		if (store == null) {
			store = new Settings(context);
		}
		return store;
	}

	
	public void setNoThanks(boolean val){
		pref.edit().putBoolean(PRE_No_THANKS,val).commit();
	}
	
	public boolean getNoThanks(){
		return pref.getBoolean(PRE_No_THANKS, false);
	}
	
	
	
	public void setAppOpenCounter(int val){
		pref.edit().putInt(PRE_APP_OPEN_COUNTER, val).commit();
	}
	
	public int getAppOpenCounter(){
		return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
	}
	
	
	
	public void setIsCallerId(boolean val){
		pref.edit().putBoolean(PRE_IS_CALLER_ID, val).commit();
	}
	
	public boolean getIsCallerId(){
		// Caller ID counts as enabled until the user turns it off.
		return pref.getBoolean(PRE_IS_CALLER_ID, true);
	}
	
	
	public int getResourceId(){
		// AcceptCallActivity uses this as an index into Constant.img_backgrounds, so a stored
		// value must lie inside that array; the default is 1.
		return pref.getInt(PRE_RESOURCE_ID, 1);
	}
	
	public void setResourceId(int val)
	{
		pref.edit().putInt(PRE_RESOURCE_ID, val).commit();
	}

	public int getShapeId(){
		// The result indexes both Constant.img_anim and Constant.img_pin in AcceptCallActivity, so
		// it must fit both arrays; the default is 22.
		return pref.getInt(PRE_SHAPE_ID, 22);
	}
	
	public void setShapeId(int val)
	{
		pref.edit().putInt(PRE_SHAPE_ID, val).commit();
	}
	
	
	public int getSliderId(){
		return pref.getInt(PRE_SLIDER_ID, 0);
	}
	
	public void setSliderId(int val)
	{
		pref.edit().putInt(PRE_SLIDER_ID, val).commit();
	}

	/** Address of the app catalog's JSON list of promoted apps. */
	public String getAppCatalogUrl(){
		return pref.getString(PRE_APP_CATALOG_URL, "http://www.appcatalog.example/AppAPI/apps.json");
	}

}
