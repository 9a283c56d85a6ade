/*
 * Inflates the iconcheck layout into a LinearLayout and shows a drawable in its imageIcon child.
 * The XML constructor takes the drawable from the iconImage attribute; the code constructor leaves
 * the image to a later setImageFromResource call.
 */
package com.selreVo.shortCuts.widgets.icons.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selreVo.shortCuts.R;

public class IconView extends LinearLayout {
	ImageView image;

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iconcheck, this);
		image = (ImageView) findViewById(R.id.imageIcon);
		// Reads the IconView styleable attributes from the XML attribute set.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconView);
		// With no iconImage set a stock star image is shown.
		int res = a.getResourceId(R.styleable.IconView_iconImage, android.R.drawable.btn_star_big_on);
		// The TypedArray is recycled once the resource id has been read out and must not be used
		// after this.
		a.recycle();
		setImageFromResource(res);

	}

	/**
	 * Shows no chosen image until setImageFromResource is called.
	 */
	public IconView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iconcheck, this);
		image = (ImageView) findViewById(R.id.imageIcon);

	}

	public void setImageFromResource(int resourceId) {
		image.setImageResource(resourceId);
	}
}
