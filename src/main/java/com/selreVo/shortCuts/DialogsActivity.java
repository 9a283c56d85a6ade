package com.selreVo.shortCuts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Transparent activity that offers the text of its EXTRA_TEXT to the system's share chooser, then
 * shows the dock again and finishes.
 */
public class DialogsActivity extends Activity {
	/**
	 * Request code only; onActivityResult does not check it.
	 */
	private static final int SHARE = 1;

	/**
	 * Set by DockService when it creates the overlay.
	 */
	public static DockOverlay dockOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(Intent.EXTRA_TEXT));
		startActivityForResult(Intent.createChooser(send, getString(R.string.shareUsing)), SHARE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any chooser result, a cancelled share included; DockService must have set
		// dockOverlay by now.
		dockOverlay.show();
		finish();
	}
}
