/*
 * Static helpers that query the Android contacts provider and the AccountManager. getContactsNames
 * builds a case-insensitive sorted set of names from phone rows. getContactNumbers lists numbers
 * with their type labels for rows whose name matches a LIKE pattern. getGroups only logs group
 * rows, and the account methods log what they find and return null when there is nothing. Each
 * cursor is walked from moveToFirst and closed afterward.
 */
package com.selreVo.shortCuts.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Groups;
import android.util.Log;

import com.selreVo.shortCuts.utils.dataTypes.NumberData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

public class ContactUtils {

	private static final String TAG = "ContactUtils";

	/**
	 * Names come from phone rows, so a contact appears only if it has a number. The
	 * case-insensitive TreeSet keeps one entry per name: "Ana" and "ANA" collapse into whichever
	 * was added first.
	 */
	public static TreeSet<String> getContactsNames(Context context) {
		Comparator<String> comparator = new IgnoreCaseStringComparator();
		TreeSet<String> contactsNames = new TreeSet<String>(comparator);

		String[] PROJECTION = new String[] { ContactsContract.Contacts.DISPLAY_NAME,
		};

		
		Cursor c = context.getContentResolver().query(
				Phone.CONTENT_URI,
				PROJECTION, null,null, null);
		
		if (c.moveToFirst()) {
			do {
				String phoneName = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
				//Eliminamos caracteres rar
				phoneName = phoneName.replaceAll("&","");
				// & and | are stripped before adding, so names that differ only in these
				// characters also merge into one entry.
				phoneName = phoneName.replace("|", "");
				contactsNames.add(phoneName);
			
			} while (c.moveToNext());
		}
		c.close();

		return contactsNames;
	}
	
	/**
	 * Only logs the title, system id and row id of each group; nothing is returned.
	 */
	public static void getGroups(Context context) {
		String[] PROJECTION = new String[] { 
				"title",
				"system_id",
				"_id",
				
		};

		
		Cursor c = context.getContentResolver().query(
				Groups.CONTENT_URI,
				PROJECTION, null,null, null);
		if (c.moveToFirst()) {
			do {
				String title = c.getString(c.getColumnIndex(Groups.TITLE));
				String systemid = c.getString(c.getColumnIndex(Groups.SYSTEM_ID));
				String id = c.getString(c.getColumnIndex(Groups._ID));
				
				Log.d(TAG,"Titulo: " + title + " System_ID: " + systemid + " _ID: " + id);	
			} while (c.moveToNext());
		}
		c.close();
	}
	public static ArrayList<NumberData> getContactNumbers(Context context,String contactName){
		String[] PROJECTION = new String[] { 
				ContactsContract.Contacts.DISPLAY_NAME,
				Phone.TYPE,
				Phone.NUMBER};
		ArrayList<NumberData> numberData = new ArrayList<NumberData>(4);

		// contactName is bound as a LIKE pattern, so % or _ in it act as wildcards, and SQLite's
		// LIKE ignores ASCII case.
		Cursor c = context.getContentResolver().query(
				Phone.CONTENT_URI, PROJECTION, Phone.DISPLAY_NAME + " LIKE ?",
				new String[] { contactName }, null);
		
		if(c.moveToFirst()){
			do{
				int phoneType = c.getInt(c.getColumnIndex(Phone.TYPE));
				String phoneNo = c.getString(c.getColumnIndex(Phone.NUMBER));
				
				phoneNo.replaceAll("\\D","");
				
				// getTypeLabelResource maps the stored type code to a label resource, giving the
				// localized text for kinds such as mobile or home.
				String type = context.getString(Phone.getTypeLabelResource(phoneType));
				Log.d(TAG,"typeid: " + phoneType + " Type: " + type + " phone: " + phoneNo);
				numberData.add(new NumberData(phoneNo,type));
			}while(c.moveToNext());
		}
		c.close();
		return numberData;
	}

	public static Account[] getAccounts(Context context){
		AccountManager acm = AccountManager.get(context);		
		Account[] accountsA  = acm.getAccounts();
		for(Account acc:accountsA){
			Log.d(TAG, "ACTYPE: " + acc.type + " ACNAME: " + acc.name);
		}
		// An empty account array is turned into null, so callers must test for null rather than
		// length.
		if(accountsA.length == 0)
			accountsA = null;
		return accountsA;
	}
	
	public static Account getAccount(Context context, String accountType){
		AccountManager acm = AccountManager.get(context);	
		Account[] accounts  = acm.getAccountsByType(accountType);
		for(Account acc:accounts){
			Log.d(TAG, "ACTYPE: " + acc.type + " ACNAME: " + acc.name);
		}
		
		// When several accounts share the type, the first one in the array from AccountManager is
		// chosen.
		return (accounts.length == 0)?null:accounts[0];
	}
	

}
