/*
 * Models one checkable icon row: its id, image and label resource ids, a disable flag and a
 * listener. The adapter reads it to fill an IconCheckView, and the view calls onViewChange when
 * its box changes, which passes this icon and the new value to the listener. The checked state
 * shown comes from PersistanceManager under the key that getKey derives from the id.
 */
package com.selreVo.shortCuts.widgets.icons.iconCheck;

import android.util.Log;

import com.selreVo.shortCuts.utils.PersistanceManager;

public class IconCheck {
	private static final String TAG = "IconCheck";
	private int id, imageId, stringId;
	private boolean checkValue, disableBox;
	private IconCheckListener listener;

	public IconCheck(int id, int imageId, int stringId, boolean checkValue) {
		super();
		this.id = id;
		this.imageId = imageId;
		this.stringId = stringId;
		this.checkValue = checkValue;
		// Every icon starts enabled until setDisableBox(true) is called.
		disableBox = false;
	}

	public int getId() {
		return id;
	}

	public int getImageId() {
		return imageId;
	}

	public int getStringId() {
		return stringId;
	}

	public IconCheckListener getListener() {
		return listener;
	}

	/**
	 * Returns this for chaining, as in new IconCheck(5, img, str, false).setListener(l).
	 */
	public IconCheck setListener(IconCheckListener listener) {
		this.listener = listener;
		return this;
	}

	// the preference key for this icon, looked up by its id
	public String getKey() {
		String value = "";
		// For example, id 5 yields the NOTE key and id 0 the ADDCONTACT key.
		switch (id) {
		case 5:
			value = PersistanceManager.NOTE;
			break;
		case 8:
			value = PersistanceManager.TWITTER;
			break;
		case 9:
			value = PersistanceManager.FACEBOOK;
			break;
		case 10:
			value = PersistanceManager.INSTANTPICTURE;
			break;
		case 2:
			value = PersistanceManager.SMS;
			break;
		case 1:
			value = PersistanceManager.PICTURE;
			break;
		case 11:
			value = PersistanceManager.ADDEVENT;
			break;
		case 0:
			value = PersistanceManager.ADDCONTACT;
			break;
		default:
			// An unknown id, for example 3, yields the key "ERROR" and logs a warning instead of
			// throwing.
			value = "ERROR";
			Log.w(TAG, "Wrong icon id: "+id);
			break;
		}
		return value;
	}

	// the stored preference for this icon
	public boolean isCheckValue() {
		// Returns false when nothing is stored under the key.
		return PersistanceManager.getBoolean(getKey(), false);
	}

	public void setCheckValue(boolean checkValue) {
		this.checkValue = checkValue;
	}

	/**
	 * A listener must be set first; the icon passes itself so one listener can serve many icons.
	 */
	public void onViewChange(boolean value) {
		listener.onIconCheckValueChange(this, value);
	}

	public void setDisableBox(boolean disable) {
		disableBox = disable;
	}

	public boolean isDisableBox() {
		return disableBox;
	}

}
