package com.selreVo.shortCuts.views;

/**
 * Interface para las vistas que se agregarán al Overlay
 * 
 * Reglas:
 * 	- Todas las clases implementaran en su constructor la acción de cancelar del Overlay
 * 	- Todas las clases implementarán este metodo para reescribir las vistas cada vez que se 
 * reinicia el overlay
 * 
 */
public interface OverlayLayout {
	/** Reinicializa las modificaciones efectuadas a los contenidos de la vista */
	public void refresh();
}
