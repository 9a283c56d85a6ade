/*
 * Row view inflating the iconcheck layout with an image, a checkbox and a label. Checkbox changes,
 * whether tapped or set in code, reach onCheckedChanged and are passed to the attached IconCheck
 * through onViewChange when one is set. Tapping the image toggles the box while it is enabled, and
 * setDisableBox locks the box checked. IconCheckAdapter sets the image, text, checked state,
 * listener and disabled state on each view it binds.
 */
package com.selreVo.shortCuts.widgets.icons.iconCheck;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selreVo.shortCuts.R;

public class IconCheckView extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private ImageView image;
	private CheckBox checkBox;
	private TextView textView;
	/**
	 * getId and setId below override View's versions and keep the id in this field.
	 */
	private int id;
	/**
	 * Holds the IconCheck model, which receives box changes through onViewChange.
	 */
	private IconCheck listener;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public IconCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iconcheck, this);
		image = (ImageView) findViewById(R.id.imageIcon);
		checkBox = (CheckBox) findViewById(R.id.checkIcon);
		textView = (TextView) findViewById(R.id.iconText);
		// Reads the IconView attributes, image and label, each with a default.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconView);
		int res = a.getResourceId(R.styleable.IconView_iconImage, android.R.drawable.btn_star_big_on);
		// A missing iconText attribute falls back to the R.string.wrong label.
		int stringId = a.getResourceId(R.styleable.IconView_iconText, R.string.wrong);
		a.recycle();
		setImageFromResource(res);
		setText(stringId);
		// Runs last because it registers listeners on image and checkBox, which must already be
		// found.
		init();
	}

	public IconCheckView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.iconcheck, this);
		image = (ImageView) findViewById(R.id.imageIcon);
		checkBox = (CheckBox) findViewById(R.id.checkIcon);
		textView = (TextView) findViewById(R.id.iconText);
		// Shows no chosen image or label until the adapter sets them.
		init();
	}

	private void init() {
		image.setOnClickListener(this);
		// Registered on the box itself, so programmatic setChecked calls notify too, not only
		// taps.
		checkBox.setOnCheckedChangeListener(this);
	}

	public void setText(String string) {
		textView.setText(string);
	}

	public void setText(int string) {
		// Resolves the string resource id through the view's context before showing it.
		textView.setText(super.getContext().getString(string));
	}

	public void setImageFromResource(int resourceId) {
		image.setImageResource(resourceId);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no listener attached the change is dropped, which the adapter relies on while it
		// sets the stored state.
		if (listener != null) {
			listener.onViewChange(isChecked);
		}
	}

	/**
	 * Tapping the image toggles an enabled box, which then goes through onCheckedChanged.
	 */
	public void onClick(View v) {
		if (checkBox.isEnabled())
			checkBox.setChecked(!checkBox.isChecked());
	}

	public IconCheck getListener() {
		return listener;
	}

	public void setListener(IconCheck listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checkValue) {
		// Fires onCheckedChanged only if this changes the box's state.
		checkBox.setChecked(checkValue);
	}

	/**
	 * True checks and disables the box; false enables it again, for a reused row.
	 */
	public void setDisableBox(boolean disable) {
		if (disable) {
			// Checking before disabling means that, with a listener attached, an unchecked box
			// reports onViewChange(true).
			checkBox.setChecked(true);
		}
		checkBox.setEnabled(!disable);
	}
}
