/*
 * Inflates the writeview layout into this LinearLayout, keeps references to its child views and
 * hands them out through getters so the owning DockOverlay code can fill and wire them. Key
 * listeners set on this view go to four child views rather than to the layout itself. When the
 * title or main text field gains focus, the parent overlay is made active if it is not already,
 * and the soft keyboard is shown. Adding and removing views goes through the inner RelativeLayout
 * container, not this layout.
 */
package com.selreVo.shortCuts.views.textInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selreVo.shortCuts.DockOverlay;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.utils.HardwardUtils;

public class TextInputView extends LinearLayout implements View.OnFocusChangeListener {
	protected DockOverlay parent;
	protected ImageView tittleImage, okImage, cancelImage;
	protected AutoCompleteTextView titleA;
	protected EditText mainText;
	protected TextView bottomText, titleLabel;
	protected ListView mList;
	protected RelativeLayout container;

	/**
	 * Inflates nothing and assigns no field, so every getter returns null when the view is built
	 * through this constructor.
	 */
	public TextInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextInputView(Context context, DockOverlay _parent) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children here, which the
		// findViewById calls below rely on.
		inflater.inflate(R.layout.writeview, this);
		parent = _parent;
		tittleImage = (ImageView) findViewById(R.id.tittleImage);
		okImage = (ImageView) findViewById(R.id.okImage);
		cancelImage = (ImageView) findViewById(R.id.cancelImage);
		titleA = (AutoCompleteTextView) findViewById(R.id.titleA);
		// Both text fields report focus changes to onFocusChange, the only place the parent is
		// activated.
		titleA.setOnFocusChangeListener(this);
		mainText = (EditText) findViewById(R.id.mainText);
		mainText.setOnFocusChangeListener(this);
		bottomText = (TextView) findViewById(R.id.bottomText);
		titleLabel = (TextView) findViewById(R.id.titleLabel);
		mList = (ListView) findViewById(R.id.mList);
		container = (RelativeLayout) findViewById(R.id.parentWriteView);
	}

	@Override
	public void setOnKeyListener(OnKeyListener l) {
		titleA.setOnKeyListener(l);
		mainText.setOnKeyListener(l);
		container.setOnKeyListener(l);
		mList.setOnKeyListener(l);
	}

	public ImageView getTittleImage() {
		return tittleImage;
	}

	public ImageView getOkImage() {
		return okImage;
	}

	public ImageView getCancelImage() {
		return cancelImage;
	}

	/**
	 * Returns the same titleA object as getTitleA, typed as EditText.
	 */
	public EditText getTitle() {
		return titleA;
	}

	public AutoCompleteTextView getTitleA() {
		return titleA;
	}

	public EditText getMainText() {
		return mainText;
	}

	public TextView getBottomText() {
		return bottomText;
	}

	public TextView getTitleLabel() {
		return titleLabel;
	}

	public ListView getMList() {
		return mList;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus acts; losing focus neither deactivates the parent nor hides the
		// keyboard.
		if (hasFocus) {
			if (!parent.isActive())
				parent.makeActive();
			HardwardUtils.showKeyboard(getContext());
		}
	}

	/**
	 * Places the view inside container with RelativeLayout rules, not as a direct child of this
	 * LinearLayout.
	 */
	public void addView2(View view, RelativeLayout.LayoutParams params) {
		container.addView(view, params);
	}

	@Override
	public void removeView(View view) {
		container.removeView(view);
	}
}
