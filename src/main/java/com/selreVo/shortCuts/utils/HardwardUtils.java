/*
 * Static helpers for the soft keyboard. showKeyboard forces the input method open only when the
 * configuration reports the keyboard as hidden. hideKeyboard closes it for the window that holds
 * the given view.
 */
package com.selreVo.shortCuts.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HardwardUtils {
	private static final String TAG = "HardwardUtils";
	public static void showKeyboard(Context context){
		Configuration config =  context.getResources().getConfiguration();
		
		// KEYBOARDHIDDEN_NO means a keyboard is already available, so only a log line is written;
		// any other value toggles the soft input with SHOW_FORCED.
		if(config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO){
			Log.d(TAG, "KEYBOARDHIDDEN_NO");
		}else{
			Log.d(TAG, "KEYBOARDHIDDEN_YES");
			InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}
	
	public static void hideKeyboard(Context context,View view){
			InputMethodManager imm = (InputMethodManager)context.getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Returns KEYBOARD_UNDEFINED every time without reading the configuration.
	 */
	public static int getKeyboardType(){
		return Configuration.KEYBOARD_UNDEFINED;
	}
}
