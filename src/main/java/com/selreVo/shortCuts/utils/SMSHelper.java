package com.selreVo.shortCuts.utils;

import android.telephony.SmsManager;

import com.selreVo.shortCuts.utils.dataTypes.NumberData;

import java.util.ArrayList;

public class SMSHelper {
	/**
	 * Optional leading "+" then 6 to 13 digits only; spaces or dashes make a number fail.
	 */
	public static final String VALIDNUMBER = "^[+]?[0-9]{6,13}$";
	
	public static void sendSMS(String msg, NumberData number){
		SmsManager smsManager = SmsManager.getDefault();
		// Text that divideMessage splits (over 160 GSM characters, or 70 for other letters) is sent
		// as a multipart message; the rest goes as one.
		ArrayList<String> msgAr = smsManager.divideMessage(msg);
		if(msgAr.size() > 1){
			sendMultiPart(msgAr, number, smsManager);
		}else{
			sendSimplePart(msg, number, smsManager);
		}
	}
	
	public static boolean isValidPhoneNumber(String number){
		return number.matches(VALIDNUMBER);
	}
	
	private static void sendSimplePart(String msg,NumberData number,SmsManager smsManager){
		// No sent or delivery intents, so the outcome is not reported back.
		smsManager.sendTextMessage(number.getPhone(), null, msg,null, null);
	}
	
	private static void sendMultiPart(ArrayList<String> msgAr,NumberData number,SmsManager smsManager){
		smsManager.sendMultipartTextMessage(number.getPhone(), null,msgAr, null, null);
	}
	
}
