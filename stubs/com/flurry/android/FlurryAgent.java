package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service: sessions and events are written to the log.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + apiKey);
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "event " + eventId);
	}
}
