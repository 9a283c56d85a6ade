/*
 * Overlay menu that lists string options for one object of any type and reports the outcome to an
 * OverlayContextMenuListener. The full constructor inflates the layout, sizes the panel to the
 * given width and height, fills the list and focuses the panel so it receives keys. A list tap
 * reports its position with the object, and Back on key-up reports a cancel. setListener must be
 * called before either event, since both use the listener directly.
 */
package com.selreVo.shortCuts;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class OverlayContextMenu<T> extends LinearLayout implements AdapterView.OnItemClickListener, OnKeyListener {

	private OverlayContextMenuListener<T> listener;
	ListView list;
	T object;

	private static final String TAG = "OverlayContextMenu";
	
	/**
	 * Inflates nothing, so the list and the object stay null.
	 */
	public OverlayContextMenu(Context context) {
		super(context);
	}
	
	public OverlayContextMenu(Context context, ArrayList<String> options, T object, int width, int height){
		super(context);
		this.object = object;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.overlaycontextmenu, this);
		findViewById(R.id.panel).setLayoutParams(new RelativeLayout.LayoutParams(width,height));
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(context, R.layout.overlay_list_item, options));
		list.setOnItemClickListener(this);
		list.setOnKeyListener(this);
		ImageView panel = (ImageView) findViewById(R.id.panel);
		panel.setOnKeyListener(this);
		panel.requestFocus();
	}

	public void setListener(OverlayContextMenuListener<T> listener){
		this.listener = listener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the options list given to the constructor, e.g. 0 for its first
		// entry.
		listener.onOptionSelected(position,object);
	}


	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean retVal = false;

		if(event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				listener.onCancel(object);
				// Back is consumed so it does not also reach the views behind the menu; every
				// other key returns false.
				retVal = true;
				break;
			case KeyEvent.KEYCODE_MENU	:
				Log.d(TAG, "KEYCODE_MENU");
				break;
			default:
				break;
			}
		}

		return retVal;
	}
}
