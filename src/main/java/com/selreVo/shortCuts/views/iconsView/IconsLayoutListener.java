package com.selreVo.shortCuts.views.iconsView;

/**
 * Define la conducta del layout ante hitos importantes
 *
 */
public interface IconsLayoutListener {
	/** Cuando un icono es clickeado */
	public void onIconClick(int id);
	
	/** Cuando el layout se cancela */
	public void cancel();
}
