package com.nuosx.overlayLibrary;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the overlay library's service, written from DockService's calls: a started,
 * unbound service whose OverlayView puts it in the foreground with foregroundNotification.
 */
public abstract class OverlayService extends Service {

	protected Intent starterIntent;

	protected abstract Notification foregroundNotification(int notificationId);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
