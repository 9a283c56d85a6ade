/*
 * Handles a broadcast by loading stored settings. When start-on-boot is on and DockService is not
 * already running, it starts DockService with a "FROMBOOT" extra, and while the first-time flag is
 * unset or true it also opens DockActivity.
 */
package com.selreVo.shortCuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selreVo.shortCuts.utils.PersistanceManager;

public class Receiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PersistanceManager.init(context);
		if (PersistanceManager.getBoolean(PersistanceManager.STARTONBOOT, false)) {
			if (!DockService.isRunning()) {

				Intent newIntent = new Intent(context, DockService.class);
				newIntent.putExtra("FROMBOOT", true);
				context.startService(newIntent);

				boolean isFirstTime = PersistanceManager.getBoolean(PersistanceManager.FIRSTTIME, true);

				if (isFirstTime) {
					Intent i = new Intent(context, DockActivity.class);
					// A receiver's context is not an Activity, so the activity must be launched in
					// a new task.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		}
	}
}
