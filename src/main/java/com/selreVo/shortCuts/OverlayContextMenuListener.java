/*
 * Receives a menu's chosen position or its cancel, with the object.
 */
package com.selreVo.shortCuts;

public interface OverlayContextMenuListener<T> {
	public void onOptionSelected(int pos, T object);
	public void onCancel(T object);
}
