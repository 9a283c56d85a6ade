/*
 * Settings screen that builds the shortcut grid from SHORTCUTS and saves each tick through
 * PersistanceManager under the icon's key. Ticking Twitter with no stored access token starts
 * OAuth in three steps. signInTwitter fetches a request token on a worker thread and opens
 * TwitterWebView. onActivityResult then trades the returned verifier for an access token on
 * another thread and stores its token and secret. Any Twitter failure runs twitterOff, which
 * unticks the row again. Ticking Facebook authorizes a session when the current one is invalid,
 * and the Start/Stop button starts or stops DockService, with its label refreshed on resume.
 */
package com.selreVo.shortCuts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.facebook.android.Facebook;
import com.selreVo.shortCuts.actions.twitter.TwitterWebView;
import com.selreVo.shortCuts.utils.FacebookHelper;
import com.selreVo.shortCuts.utils.PersistanceManager;
import com.selreVo.shortCuts.widgets.icons.iconCheck.IconCheck;
import com.selreVo.shortCuts.widgets.icons.iconCheck.IconCheckAdapter;
import com.selreVo.shortCuts.widgets.icons.iconCheck.IconCheckListener;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Settings screen, opened from the launcher and on first run: which shortcuts the dock shows,
 * start on boot, and starting or stopping the dock. Ticking Twitter or Facebook signs in.
 */
public class DockActivity extends Activity implements IconCheckListener {
	/**
	 * Request code for the Twitter sign-in page; onActivityResult ignores results carrying any
	 * other code.
	 */
	private static final int TWITTER_SIGN_IN = 1;
	/**
	 * Ids of the Twitter and Facebook rows in SHORTCUTS, compared with icon.getId() when a row is
	 * ticked.
	 */
	private static final int TWITTER = 8;
	private static final int FACEBOOK = 9;
	/** id, icon and name of each shortcut the dock has an action for */
	private static final int[][] SHORTCUTS = {
			{ 0, R.drawable.ic_contacto_presapp, R.string.addContact },
			{ 1, R.drawable.ic_camera_presapp, R.string.picture },
			{ 2, R.drawable.ic_sms_presapp, R.string.sms },
			{ 5, R.drawable.ic_notas_presapp, R.string.note },
			{ TWITTER, R.drawable.ic_tw_presapp, R.string.twitter },
			{ FACEBOOK, R.drawable.ic_fb_presapp, R.string.facebook },
			{ 11, R.drawable.ic_calendar_presapp, R.string.calendar } };

	private IconCheckAdapter adapter;
	private Button startStop;
	/**
	 * twitter and requestToken are shared by signInTwitter and onActivityResult. The access-token
	 * exchange must use the same client and request token that produced the sign-in page, so both
	 * are set before that page opens.
	 */
	private Twitter twitter;
	private RequestToken requestToken;

	/**
	 * Clears the saved Twitter tick and redraws the grid so the checkbox shows unticked again. It
	 * touches the adapter, so the worker threads post it with runOnUiThread instead of calling it
	 * directly.
	 */
	private final Runnable twitterOff = new Runnable() {
		public void run() {
			PersistanceManager.setBoolean(PersistanceManager.TWITTER, false);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any PersistanceManager read or write below, including the checkbox state
		// and the listeners.
		PersistanceManager.init(this);
		setContentView(R.layout.main);

		adapter = new IconCheckAdapter(this);
		// One IconCheck per SHORTCUTS row: id, icon, name, with this activity as its listener.
		for (int[] shortcut : SHORTCUTS) {
			adapter.add(new IconCheck(shortcut[0], shortcut[1], shortcut[2], false).setListener(this));
		}
		((GridView) findViewById(R.id.gridviewA)).setAdapter(adapter);

		CheckBox startOnBoot = (CheckBox) findViewById(R.id.startOnBoot);
		// The saved value is applied before the listener is attached, so restoring it does not
		// write the value straight back.
		startOnBoot.setChecked(PersistanceManager.getBoolean(PersistanceManager.STARTONBOOT));
		startOnBoot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PersistanceManager.setBoolean(PersistanceManager.STARTONBOOT, isChecked);
			}
		});

		startStop = (Button) findViewById(R.id.startStop);
		startStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The label is flipped at once, since the service state is only read again in
				// onResume.
				if (DockService.isRunning()) {
					DockService.stop();
					startStop.setText(R.string.start);
				} else {
					// Starting the dock clears the first-run flag.
					PersistanceManager.setBoolean(PersistanceManager.FIRSTTIME, false);
					startService(new Intent(DockActivity.this, DockService.class));
					startStop.setText(R.string.stop);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dock may have been started or stopped elsewhere while this screen was away, so the
		// label is recomputed from DockService.
		startStop.setText(DockService.isRunning() ? R.string.stop : R.string.start);
	}

	public void onIconCheckValueChange(IconCheck icon, boolean checkValue) {
		// The tick is saved first; a failed Twitter sign-in later reverts it through twitterOff,
		// while unticking never signs out.
		PersistanceManager.setBoolean(icon.getKey(), checkValue);
		// Twitter signs in only when ticked and the stored access token is the empty string.
		// Facebook goes to signInFacebook on every tick, which returns at once if the session is
		// already valid.
		if (checkValue && icon.getId() == TWITTER
				&& PersistanceManager.getString(PersistanceManager.TWITTERACCESTOKEN).length() == 0) {
			signInTwitter();
		} else if (checkValue && icon.getId() == FACEBOOK) {
			signInFacebook();
		}
	}

	private void signInFacebook() {
		// Reuses the running service's Facebook object so the dock sees the new session; otherwise
		// a fresh one is built from the app id.
		final Facebook facebook = DockService.isRunning() ? DockService.getInstance().getFacebook()
				: new Facebook(getString(R.string.facebookAppId));
		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new Facebook.DialogListener() {
				public void onComplete(Bundle values) {
					// On success the session's credentials are stored; no handler is passed, so
					// nothing is reported back here.
					new FacebookHelper(facebook, DockActivity.this, null).storeFacebookCredentials();
				}
			});
		}
	}

	/**
	 * Asks for a request token off the main thread, then opens the sign-in page; the verifier comes
	 * back in onActivityResult.
	 */
	private void signInTwitter() {
		// A new client is built for each sign-in from the consumer key and secret in Constants.
		twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(Constants.CONSUMERKEY)
				.setOAuthConsumerSecret(Constants.CONSUMERSECRET).build()).getInstance();
		new Thread(new Runnable() {
			public void run() {
				try {
					// This is a network call, and Android forbids network I/O on the main thread,
					// hence the worker thread.
					requestToken = twitter.getOAuthRequestToken(TwitterWebView.CALLBACK_URL);
					final Intent intent = new Intent(DockActivity.this, TwitterWebView.class);
					intent.putExtra("URL", requestToken.getAuthorizationURL());
					runOnUiThread(new Runnable() {
						public void run() {
							// Starting the activity must happen on the UI thread; its verifier
							// arrives in onActivityResult.
							startActivityForResult(intent, TWITTER_SIGN_IN);
						}
					});
				} catch (TwitterException e) {
					e.printStackTrace();
					// A failed request-token call unticks Twitter.
					runOnUiThread(twitterOff);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		if (requestCode != TWITTER_SIGN_IN) {
			return;
		}
		// A cancelled or failed sign-in page also unticks Twitter.
		if (resultCode != RESULT_OK) {
			twitterOff.run();
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// The verifier comes back in the "oauth_verifier" extra, and the exchange is
					// again network I/O off the main thread.
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, data.getStringExtra("oauth_verifier"));
					// Once a non-empty token is stored, later Twitter ticks skip sign-in through
					// the check in onIconCheckValueChange.
					PersistanceManager.putString(PersistanceManager.TWITTERACCESTOKEN, accessToken.getToken());
					PersistanceManager.putString(PersistanceManager.TWITTERACCESSTOKENSECRET, accessToken.getTokenSecret());
				} catch (TwitterException e) {
					e.printStackTrace();
					runOnUiThread(twitterOff);
				}
			}
		}).start();
	}
}
