/*
 * BaseAdapter that shows one ImageView per drawable id in mThumbIds. Each item is the id itself,
 * and each item id is its position. Taps go to the OnCustomClickListener with the tapped view and
 * its position.
 */
package com.selreVo.shortCuts.views.iconsView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One ImageView per drawable id in mThumbIds; a tap reports the view and its position.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private OnCustomClickListener listener;
	Integer[] mThumbIds;

	public ImageAdapter(Context c, Integer[] icons, OnCustomClickListener listener) {
		mContext = c;
		mThumbIds = icons;
		this.listener = listener;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Recycled ImageViews are reused as they are; new ones are created with no layout
		// parameters set.
		if (convertView == null) {
			imageView = new ImageView(mContext);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(mThumbIds[position]);
		// The click listener is replaced on every bind, so a recycled view reports its current
		// position, not the one it was first built for.
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onCustomClick(v, position);
			}
		});
		return imageView;
	}
}
