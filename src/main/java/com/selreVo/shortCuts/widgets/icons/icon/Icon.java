/*
 * Holds an icon's id with its image and string resource ids, set once by the constructor and read
 * back through getters.
 */
package com.selreVo.shortCuts.widgets.icons.icon;

public class Icon {
	int id, imageId, stringId;

	public Icon(int id, int imageId, int stringId) {
		super();
		this.id = id;
		this.imageId = imageId;
		this.stringId = stringId;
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
}
