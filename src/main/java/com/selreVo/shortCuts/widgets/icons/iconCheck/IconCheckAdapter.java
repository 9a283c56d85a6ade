/*
 * Adapter that keeps IconCheck models in insertion order and binds each to an IconCheckView for a
 * list or grid. Views are reused through convertView, so every getView call resets the image,
 * label, checked state, listener and enabled state.
 */
package com.selreVo.shortCuts.widgets.icons.iconCheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class IconCheckAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<IconCheck> icons;

	public IconCheckAdapter(Context c) {
		mContext = c;
		// Nine is only the starting capacity; the list grows past it.
		icons = new ArrayList<IconCheck>(9);
	}

	public void add(IconCheck icon) {
		icons.add(icon);
	}

	public void add(int position, IconCheck icon) {
		// Inserting at a position shifts that item and later ones one place on.
		icons.add(position, icon);
	}

	public int getCount() {
		return icons.size();
	}

	public IconCheck getItem(int position) {
		return icons.get(position);
	}

	public long getItemId(int position) {
		// The item id is the icon's own id, not its position.
		return icons.get(position).getId();
	}

	// create or reuse an IconCheckView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		IconCheckView iconCheckView;
		if (convertView == null) {
			iconCheckView = new IconCheckView(mContext);
		} else {
			// The cast holds only because this adapter creates every row view it is handed back.
			iconCheckView = (IconCheckView) convertView;
		}
		iconCheckView
				.setImageFromResource(icons.get(position).getImageId());
		iconCheckView.setText(icons.get(position).getStringId());
		// The listener is cleared first so that setChecked below, a programmatic change, does not
		// fire the previous row's IconCheck through onCheckedChanged; the row's own model is
		// attached afterwards.
		iconCheckView.setListener(null);
		iconCheckView.setChecked(getItem(position).isCheckValue());
		iconCheckView.setListener(getItem(position));
		// Disabling forces the box on; an enabled item enables a reused view again.
		iconCheckView.setDisableBox(getItem(position).isDisableBox());
		return iconCheckView;
	}
	
}
