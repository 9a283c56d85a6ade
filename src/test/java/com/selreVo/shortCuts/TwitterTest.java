package com.selreVo.shortCuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selreVo.shortCuts.actions.twitter.TwitterWebView;
import com.selreVo.shortCuts.utils.PersistanceManager;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.TwitterServer;

public class TwitterTest extends DockTestBase {
	private TwitterServer server;
	private DockActivity settings;

	@Before
	public void startServer() throws Exception {
		server = new TwitterServer();
		server.useForTwitter4j();
		settings = openSettings();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Ticks Twitter and returns the sign-in page it opens. */
	private Intent tickTwitter() throws InterruptedException {
		tick(settings, R.drawable.ic_tw_presapp);
		await(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
		return shadowOf(settings).getNextStartedActivityForResult().intent;
	}

	@Test
	public void signInStoresTheTokensAndATweetReachesTheServer() throws Exception {
		Intent signIn = tickTwitter();
		TwitterWebView page = Robolectric.buildActivity(TwitterWebView.class, signIn).setup().get();
		HttpURLConnection browser = (HttpURLConnection) new URL(signIn.getStringExtra("URL")).openConnection();
		browser.setInstanceFollowRedirects(false);
		String callback = browser.getHeaderField("Location");
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
		assertTrue(page.isFinishing());
		shadowOf(settings).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		await(() -> PersistanceManager.getString(PersistanceManager.TWITTERACCESSTOKENSECRET).length() > 0);
		String token = PersistanceManager.getString(PersistanceManager.TWITTERACCESTOKEN);

		DockOverlay dock = startDock(settings);
		click(dock, R.id.openClose);
		tapIcon(dock, R.drawable.ic_tw_presapp);
		TextView text = (TextView) dock.findViewById(R.id.mainText);
		type(dock, R.id.mainText, "twenty-five characters...");
		assertEquals("Characters left: 115", ((TextView) dock.findViewById(R.id.bottomText)).getText().toString());
		type(dock, R.id.mainText, new String(new char[150]).replace('\0', 'a'));
		assertEquals(140, text.length());

		type(dock, R.id.mainText, "Hello from the dock");
		click(dock, R.id.okImage);
		assertEquals("", text.getText().toString());
		await(() -> server.statuses(token).contains("Hello from the dock"));
	}

	@Test
	public void aTweetUnderAnExpiredTokenKeepsItsTextAndSaysSo() throws Exception {
		PersistanceManager.setBoolean(PersistanceManager.TWITTER, true);
		PersistanceManager.putString(PersistanceManager.TWITTERACCESTOKEN, "expired");
		PersistanceManager.putString(PersistanceManager.TWITTERACCESSTOKENSECRET, "expired");
		DockOverlay dock = startDock(settings);
		click(dock, R.id.openClose);
		tapIcon(dock, R.drawable.ic_tw_presapp);
		type(dock, R.id.mainText, "Hello from the dock");
		click(dock, R.id.okImage);
		await(() -> "The post could not be sent".equals(toast()));
		assertEquals("Hello from the dock", ((TextView) dock.findViewById(R.id.mainText)).getText().toString());
		assertTrue(server.statuses("expired").isEmpty());
	}

	@Test
	public void cancellingSignInLeavesTwitterOffAndStoresNothing() throws Exception {
		Intent signIn = tickTwitter();
		assertTrue(PersistanceManager.getBoolean(PersistanceManager.TWITTER));
		shadowOf(settings).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(PersistanceManager.getBoolean(PersistanceManager.TWITTER));
		assertEquals("", PersistanceManager.getString(PersistanceManager.TWITTERACCESTOKEN));
	}
}
