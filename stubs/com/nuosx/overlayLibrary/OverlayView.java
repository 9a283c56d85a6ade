package com.nuosx.overlayLibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Stand-in for the overlay library's view, written from DockOverlay's calls: inflates its layout
 * into itself, shows itself as an overlay window of the service and keeps the service in the
 * foreground. The window takes focus (and so the keyboard) only while active.
 */
public abstract class OverlayView extends RelativeLayout {

	private final OverlayService service;
	private final WindowManager.LayoutParams params;
	private boolean active = false;

	public OverlayView(OverlayService service, int layoutResourceId, int notificationId) {
		super(service);
		this.service = service;
		LayoutInflater.from(service).inflate(layoutResourceId, this);
		onInflateView();
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = getGravity();
		int[] position = new int[2];
		if (getPosition(position)) {
			params.x = position[0];
			params.y = position[1];
		}
		windowManager().addView(this, params);
		service.startForeground(notificationId, service.foregroundNotification(notificationId));
	}

	private WindowManager windowManager() {
		return (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
	}

	public OverlayService getService() {
		return service;
	}

	public void setXY(int x, int y) {
		params.x = x;
		params.y = y;
		windowManager().updateViewLayout(this, params);
	}

	public boolean isActive() {
		return active;
	}

	public void makeActive() {
		active = true;
		params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowManager().updateViewLayout(this, params);
	}

	public void makeInactive() {
		active = false;
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowManager().updateViewLayout(this, params);
	}

	public void refresh() {
		windowManager().updateViewLayout(this, params);
		refreshViews();
	}

	public void destory() {
		windowManager().removeView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (active) {
				onTouchEvent_Down(event);
			} else {
				onTouchEvent_PressInactive(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchEvent_Move(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchEvent_Up(event);
			break;
		}
		return true;
	}

	protected abstract void onInflateView();

	protected void refreshViews() {
	}

	protected boolean getPosition(int[] position) {
		return false;
	}

	protected void onOrientationChanged(int orientation) {
	}

	protected void onTouchEvent_Down(MotionEvent event) {
	}

	protected void onTouchEvent_Up(MotionEvent event) {
	}

	protected void onTouchEvent_Move(MotionEvent event) {
	}

	protected void onTouchEvent_PressInactive(MotionEvent event) {
	}
}
