/*
 * Formats a millisecond time as the context's locale date format followed by hour, minute and
 * second, each joined with a dash and not zero-padded. For example, 9:05:07 gives the date then
 * -9-5-7, read in the device's default time zone.
 */
package com.selreVo.shortCuts.utils;

import android.content.Context;

import java.util.Date;

public class Localization {
	@SuppressWarnings("deprecation")
	public static String millisToString(Context context,long milis){
		Date date = new Date(milis);
		java.text.Format dateFormat = android.text.format.DateFormat.getDateFormat(context);
		String dateString = dateFormat.format(date);
		StringBuilder sb = new StringBuilder(dateString);
		sb.append("-");
		sb.append(date.getHours());
		sb.append("-");
		sb.append(date.getMinutes());
		sb.append("-");
		sb.append(date.getSeconds());
		return sb.toString();
	}
}
