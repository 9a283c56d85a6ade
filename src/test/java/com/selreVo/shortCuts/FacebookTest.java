package com.selreVo.shortCuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.selreVo.shortCuts.utils.PersistanceManager;

import org.junit.Test;

public class FacebookTest extends DockTestBase {

	private DockOverlay openFacebookScreen(boolean keepSession) {
		DockActivity settings = openSettings();
		tick(settings, R.drawable.ic_fb_presapp);
		if (!keepSession) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().remove(PersistanceManager.FACEBOOKTOKEN).commit();
		}
		DockOverlay dock = startDock(settings);
		click(dock, R.id.openClose);
		tapIcon(dock, R.drawable.ic_fb_presapp);
		return dock;
	}

	@Test
	public void signInStoresTheSessionAndAPostReachesTheFeed() throws Exception {
		DockOverlay dock = openFacebookScreen(true);
		String token = PersistanceManager.getString(PersistanceManager.FACEBOOKTOKEN);
		assertTrue(PersistanceManager.getLong(PersistanceManager.FACEBOOKEXPIRATION, 0) > System.currentTimeMillis());
		Facebook session = DockService.getInstance().getFacebook();
		assertTrue(session.isSessionValid());
		assertEquals(token, session.getAccessToken());

		String feed = session.request("me/feed");
		click(dock, R.id.okImage);
		assertEquals("Write something first", toast());
		assertEquals(feed, session.request("me/feed"));

		type(dock, R.id.mainText, "Posted from the dock");
		click(dock, R.id.okImage);
		await(() -> dock.findViewById(R.id.gridview) != null);
		assertTrue(session.request("me/feed").contains("\"Posted from the dock\""));
	}

	@Test
	public void withoutASessionThePostShowsTheErrorAndKeepsTheText() throws Exception {
		DockOverlay dock = openFacebookScreen(false);
		assertFalse(DockService.getInstance().getFacebook().isSessionValid());
		type(dock, R.id.mainText, "Not posted");
		click(dock, R.id.okImage);
		await(() -> "The post could not be sent".equals(toast()));
		assertEquals("Not posted", ((TextView) dock.findViewById(R.id.mainText)).getText().toString());
	}
}
