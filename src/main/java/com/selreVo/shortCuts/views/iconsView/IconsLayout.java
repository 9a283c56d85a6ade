/*
 * Shows a grid of shortcut icons chosen from stored boolean preferences and reports taps and the
 * back key to an IconsLayoutListener. The constructor and refresh both build an ImageAdapter from
 * showIcons and attach it to the grid. The adapter calls back onCustomClick, which maps the tapped
 * drawable to a numeric id for onIconClick. An EditText from the layout takes focus so that back
 * presses reach onKey, which calls cancel.
 */
package com.selreVo.shortCuts.views.iconsView;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.utils.PersistanceManager;
import com.selreVo.shortCuts.views.OverlayLayout;

import java.util.ArrayList;

/**
 * Contenedor de iconos
 * 
 */
public class IconsLayout extends LinearLayout implements OverlayLayout, OnKeyListener, OnCustomClickListener {
	private static final String TAG = "IconsLayout";
	private GridView grid;
	/**
	 * Gets icon ids and cancel requests; it is used without a null check, so the constructor needs
	 * a real listener.
	 */
	private IconsLayoutListener listener;
	ImageAdapter ia;
	EditText focus;

	public IconsLayout(Context context, IconsLayoutListener listener) {
		super(context);
		
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iconslayout, this);

		grid = (GridView) findViewById(R.id.gridview);
		// The same listener is also set on the focus field below, because key events go to the
		// focused view.
		this.setOnKeyListener(this);
		
		//resolucion de los iconos en preset
		Integer[] imgArr = showIcons();
		
		//resolucion del numero de items de la galeria de imagenes
		ia = new ImageAdapter(context, imgArr, this);

		grid.setAdapter(ia);
		
		//import to this requestFocus, without it the OnKeyListener will no get the backButton action
		focus = (EditText) findViewById(R.id.focusin);
		focus.setOnKeyListener(this);
		focus.requestFocus();
	}

	private Integer[] showIcons() {
		
		// Each enabled preference adds one drawable in this fixed order (SMS, contact, Facebook,
		// Twitter, camera, note, event, picture), and that order is the grid order; a missing key
		// counts as disabled.
		ArrayList<Integer> imgs = new ArrayList<Integer>(9);
		
		if(PersistanceManager.getBoolean(PersistanceManager.SMS, false))
			imgs.add(R.drawable.ic_sms_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.ADDCONTACT, false))
			imgs.add(R.drawable.ic_contacto_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.FACEBOOK, false))
			imgs.add(R.drawable.ic_fb_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.TWITTER, false))
			imgs.add(R.drawable.ic_tw_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.PICTURE, false))
			imgs.add(R.drawable.ic_camera_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.NOTE, false))
			imgs.add(R.drawable.ic_notas_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.ADDEVENT, false))
			imgs.add(R.drawable.ic_calendar_presapp);
		if(PersistanceManager.getBoolean(PersistanceManager.INSTANTPICTURE, false))
			imgs.add(R.drawable.ic_picture_presapp);
		
		// toArray allocates a right-sized array when this one is too small; a zero-length one keeps
		// an empty list empty.
		return imgs.toArray(new Integer[0]);
	}
	
	public void onItemClickListener(int position) {
		
		int iconId;
		
		// The id comes from the tapped drawable, not its grid position, so ids stay the same when
		// other icons are switched off. For example, the notes drawable gives 5 wherever it sits,
		// and any drawable not listed gives -1.
		switch (ia.mThumbIds[position]) {
			
			case R.drawable.ic_contacto_presapp: iconId = 0; break;
			case R.drawable.ic_camera_presapp: iconId = 1; break;
			case R.drawable.ic_sms_presapp: iconId = 2; break;
			case R.drawable.ic_notas_presapp: iconId = 5; break;
			case R.drawable.ic_tw_presapp: iconId = 8; break;
			case R.drawable.ic_fb_presapp: iconId = 9; break;
			case R.drawable.ic_picture_presapp: iconId = 10; break;
			case R.drawable.ic_calendar_presapp: iconId = 11; break;
			case R.drawable.ic_nuevasapp_presapp: iconId = 14; break;
			
			default: iconId = -1;
		}
		
		listener.onIconClick(iconId);
	}

	public void refresh() {
		// A new adapter picks up preference changes made since the last build.
		ia = new ImageAdapter(this.getContext(), showIcons(), this);

		grid.setAdapter(ia);
		ia.notifyDataSetChanged();
		
		focus.requestFocus();

	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Only key release is handled, so one back press calls cancel once; home and menu are only
		// logged.
		if(event.getAction() == KeyEvent.ACTION_UP){
			switch (keyCode) {
			
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				listener.cancel();
				break;
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_MENU:
				Log.d(TAG, "KEYCODE_MENU");
				break;
			}
		}
		// Returning false leaves every key event unconsumed, so other handlers still get it.
		return false;
	}


	@Override
	public void onCustomClick(View aView, int position) {
		onItemClickListener(position);
	}
}
