/*
 * Callback receiving the icon whose box changed and its new checked value.
 */
package com.selreVo.shortCuts.widgets.icons.iconCheck;

public interface IconCheckListener {

	void onIconCheckValueChange(IconCheck icon, boolean checkValue);
}
