/*
 * Inflates the instant-picture layout and hands out its title, ok and main images and its
 * SurfaceView through getters, with key listening set on the main image.
 */
package com.selreVo.shortCuts.views.instantPicture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selreVo.shortCuts.DockOverlay;
import com.selreVo.shortCuts.R;

public class InstantPictureView extends LinearLayout {
	protected DockOverlay parent;
	protected ImageView tittleImage, okImage;
	protected ImageView mainImage;
	protected SurfaceView sv;

	/**
	 * The only constructor, and it fills every view field from the inflated layout, so the getters
	 * return null only if the layout lacks an id.
	 */
	public InstantPictureView(Context context, DockOverlay _parent) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.instantpicture, this);
		parent = _parent;

		tittleImage = (ImageView) findViewById(R.id.tittleImage);
		okImage = (ImageView) findViewById(R.id.okImage);
		mainImage = (ImageView) findViewById(R.id.mainImage);
		sv = (SurfaceView) findViewById(R.id.surfaceView);
	}

	@Override
	public void setOnKeyListener(android.view.View.OnKeyListener l) {
		mainImage.setOnKeyListener(l);
	}

	public ImageView getOkImage() {
		return okImage;
	}

	public ImageView getMainImage() {
		return mainImage;
	}

	public ImageView getTittleImage() {
		return tittleImage;
	}

	public SurfaceView getSurfaceView() {
		return sv;
	}

}
