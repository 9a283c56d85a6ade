/*
 * Inflates the contact-form layout into this LinearLayout and hands out its name, phone and email
 * fields, the two type spinners, the ok and cancel images and the inner RelativeLayout through
 * getters. When any text field gains focus, the owning DockOverlay is made active and the keyboard
 * is shown. Key listeners are passed on to the fields and the container, and child add and remove
 * calls go to that container.
 */
package com.selreVo.shortCuts.views.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.selreVo.shortCuts.DockOverlay;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.utils.HardwardUtils;

/**
 * Contenedor del formulario para ingresar un contacto al Agenda
 * 
 */
public class CalculatorView extends LinearLayout implements android.view.View.OnFocusChangeListener {
	/**
	 * Overlay that is activated when a text field gains focus; only the two-argument constructor
	 * sets it.
	 */
	protected DockOverlay parent;
	protected EditText name, phone, email;
	protected ImageView okImage, cancelImage;
	protected Spinner phoneType, emailType;
	protected RelativeLayout container;

	/**
	 * Leaves every field null, and the overrides below dereference them, so a working view needs
	 * the DockOverlay constructor.
	 */
	public CalculatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalculatorView(Context context, DockOverlay _parent) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.contactform, this);
		parent = _parent;

		okImage = (ImageView) findViewById(R.id.okImage);
		cancelImage = (ImageView) findViewById(R.id.cancelImage);

		name = (EditText) findViewById(R.id.name);
		// All three text fields share this view as their focus listener, so focusing any of them
		// runs onFocusChange.
		name.setOnFocusChangeListener(this);
		email = (EditText) findViewById(R.id.email);
		email.setOnFocusChangeListener(this);
		phone = (EditText) findViewById(R.id.phone);
		phone.setOnFocusChangeListener(this);

		phoneType = (Spinner) findViewById(R.id.phoneType);
		emailType = (Spinner) findViewById(R.id.emailType);

		container = (RelativeLayout) findViewById(R.id.parentContactForm);
	}

	@Override
	public void setOnKeyListener(android.view.View.OnKeyListener l) {
		name.setOnKeyListener(l);
		phone.setOnKeyListener(l);
		email.setOnKeyListener(l);
		container.setOnKeyListener(l);
	}

	public ImageView getOkImage() {
		return okImage;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public ImageView getCancelImage() {
		return cancelImage;
	}

	public EditText getName() {
		return name;
	}

	public EditText getPhone() {
		return phone;
	}

	public EditText getEmail() {
		return email;
	}

	public Spinner getPhoneType() {
		return phoneType;
	}

	public Spinner getEmailType() {
		return emailType;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus acts, and losing focus changes nothing. The isActive check skips
		// makeActive when the overlay is already active.
		if (hasFocus) {
			if (!parent.isActive()) {
				parent.makeActive();
			}
			HardwardUtils.showKeyboard(getContext());
		}
	}
	
	public void addView2(View view, RelativeLayout.LayoutParams params) {
		container.addView(view, params);
	}
	
	@Override
	public void removeView(View view) {
		container.removeView(view);
	}

}
