/*
 * Gives static access to the app's default SharedPreferences, with key-name constants for the
 * features that store settings. init must run before any getter or setter, since it fills the
 * shared settings and editor fields that all of them use. Each setter writes through the one
 * shared editor and commits at once.
 */
package com.selreVo.shortCuts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistanceManager {
	static SharedPreferences settings;
	static SharedPreferences.Editor editor;
	public static final String PREFS_NAME = "Dock";
	//Common preferences
	public static final String FIRSTTIME = "FIRSTTIME2";
	public static final String STARTONBOOT = "startOnBoot";
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitter";
	
	//Facebook Preferences
	public static final String FACEBOOKTOKEN = "facebookToken";
	public static final String FACEBOOKEXPIRATION = "facebookExpiration";
	public static final String FACEBOOKID = "facebookId";
	public static final String FACEBOOKAGE = "facebookAge";
	public static final String FACEBOOKSEX = "facebookSex";
	
	//Twitter Preferences
	public static final String TWITTERACCESTOKEN = "twitterAccesToken";
	public static final String TWITTERACCESSTOKENSECRET = "twitterAccesTokenSecret";
	
	//Notes And Reminders Preferences
	public static final String ADDCONTACT = "addContact";
	public static final String ADDEVENT = "addEvent";

	
	// Picture Preferences
	public static final String INSTANTPICTURE = "instantPicture";
	
	//Pending games
	public static final String NEWGAMES = "newgames";
	
	public static final String NOTE = "note";
	public static final String SMS = "sms";
	public static final String PICTURE = "picture";
	public static final String REGION = "region";
	

	
	/**
	 * Calling init again replaces both fields with the default preferences of the given context
	 * and a new editor for them.
	 */
	public static void init(Context context){
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		PersistanceManager.editor = settings.edit();
	}
	
	/**
	 * commit writes synchronously, so the value is stored by the time the call returns.
	 */
	public static void setBoolean(String varName, boolean value){
		editor.putBoolean(varName, value);
		editor.commit();
	}
	
	
	public static boolean getBoolean(String varName){
		// Missing keys read as false; getString gives "", getLong gives 0.
		return settings.getBoolean(varName, false);

	}
	
	/**
	 * The overloads that take a default return it when the key is absent.
	 */
	public static boolean getBoolean(String varName,boolean defaultValue){
		return settings.getBoolean(varName, defaultValue);
	}
	
	public static void putString(String varName,String value){
		editor.putString(varName, value);
		editor.commit();
	}

	/**
	 * A key stored under another type makes the SharedPreferences getter throw ClassCastException
	 * rather than return the default.
	 */
	public static String getString(String varName){
		return settings.getString(varName, "");
	}
	public static String getString(String varName,String defaultValue){
		return settings.getString(varName, defaultValue);
	}
	
	/**
	 * value is a boxed Long that is unboxed for putLong, so it must not be null.
	 */
	public static void setLong(String varName,Long value){
		editor.putLong(varName,value);
		editor.commit();
	}
	
	public static long getLong(String varname){
		return settings.getLong(varname,0);
	}
	

	public static long getLong(String varName,long defaultValue){
		return settings.getLong(varName, defaultValue);
	}
	
	public static void setInt(String varName,int value){
		editor.putInt(varName,value);
		editor.commit();
	}
	
	public static int getInt(String varName,int defaultValue){
		return settings.getInt(varName, defaultValue);
	}
}
