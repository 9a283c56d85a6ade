/*
 * Shows a text-input view as a compose box for a short status and posts it to Twitter with
 * twitter4j. The constructor restyles the view through customiceTextView, which wires both buttons
 * and the length counter. It also reads the stored access token and secret from PersistanceManager
 * once, so PersistanceManager.init must have run first, and tokens saved later are not seen by an
 * existing instance. onClick handles cancel and OK: OK posts on a background thread and reports
 * failure back on the UI thread. onKey reports a released back key to the listener as a cancel.
 */
package com.selreVo.shortCuts.actions.twitter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selreVo.shortCuts.Constants;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.utils.PersistanceManager;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterPoster extends Action implements View.OnKeyListener{
	private static final String TAG = "TwitterPoster";
	/**
	 * Keeps the bottom label as a remaining-character count. After each change it shows the
	 * charrest string, a space and 140 minus the current length, so with 25 characters typed it
	 * ends in 115. The LengthFilter of 140 keeps the count between 0 and 140.
	 */
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String string = context.getString(R.string.charrest);
			int i = 140 - s.length();
			bottomText.setText(string  + " " +i);
		}
		public void afterTextChanged(Editable s) {

		}
	};
	
	TextView bottomText;
	
	Context context;
	String twitterAccesToken;
	String twitterAccesTokenSecret;
	
	TextInputView tiv;
	ActionListener listener;
	
	public TwitterPoster(TextInputView tiv,ActionListener listener){
		this.tiv = tiv;
		this.context = tiv.getContext();
		tiv.setOnKeyListener(this);
		this.listener = listener;
		// Must come after tiv and context are set, because it reads strings through context and
		// registers this object on the view's buttons.
		customiceTextView();
		twitterAccesToken = PersistanceManager.getString(PersistanceManager.TWITTERACCESTOKEN);
		twitterAccesTokenSecret = PersistanceManager.getString(PersistanceManager.TWITTERACCESSTOKENSECRET);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancelImage:
			listener.onCancel(this);
			break;
		case R.id.okImage:
			// The text is read into a final local before the thread starts, because the field is
			// cleared right after start and the thread must still post what was typed.
			final String msg = tiv.getMainText().getText().toString();
			
			// A new client is built on each OK press from the app's consumer key and secret plus
			// the tokens read in the constructor.
			final Twitter t = new TwitterFactory(new ConfigurationBuilder()
			.setOAuthConsumerKey(Constants.CONSUMERKEY)
            .setOAuthConsumerSecret(Constants.CONSUMERSECRET)
			.setOAuthAccessToken(twitterAccesToken)
			.setOAuthAccessTokenSecret(twitterAccesTokenSecret).build()).getInstance();
			// updateStatus does network work, so it runs on its own thread; a failure puts the text
			// back, says so and tells the listener.
			new Thread(new Runnable() {
				public void run() {
					try {
						t.updateStatus(msg);
					} catch (TwitterException e) {
						e.printStackTrace();
						// The catch runs on the worker thread, so restoring the text, the toast
						// and the error callback are posted to the view's UI thread.
						tiv.post(new Runnable() {
							public void run() {
								tiv.getMainText().setText(msg);
								Toast.makeText(context, R.string.facebookError, Toast.LENGTH_SHORT).show();
								listener.onError(TwitterPoster.this);
							}
						});
					} 

				}
			}).start();
			// The field is cleared right away, before the post finishes.
			tiv.getMainText().setText("");
		}
		
	}

	@Override
	protected void customiceTextView() {
		tiv.getTitle().setVisibility(View.GONE);
		tiv.getTittleImage().setVisibility(View.GONE);
		tiv.getTitleLabel().setText(R.string.writeFacebook);
		tiv.getTitleLabel().setVisibility(View.VISIBLE);
		tiv.getTitleLabel().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tw, 0, 0, 0);
		
		tiv.getMainText().setHint(R.string.maintextHintFacebook);
		tiv.getMainText().addTextChangedListener(mTextEditorWatcher);
		// Caps input at 140 characters, the same limit used by the watcher and by the starting
		// label text.
		tiv.getMainText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		tiv.getCancelImage().setOnClickListener(this);

		tiv.getCancelImage().setImageResource(R.drawable.boton_cancel_fb);
		tiv.getOkImage().setOnClickListener(this);

		tiv.getOkImage().setImageResource(R.drawable.boton_ok_fb);
		bottomText = tiv.getBottomText();
		bottomText.setText(context.getString(R.string.charrest) + " 140");
		
		tiv.getContainer().requestFocus();
	}

	@Override
	public View getView() {
		return tiv;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key releases are handled: back goes to the listener as a cancel, and home and menu
		// are only logged. Returning false in every case leaves the event to other handlers, so
		// the default back handling still runs as well.
		if(event.getAction() == KeyEvent.ACTION_UP){
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				listener.onCancel(this);
				break;
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_MENU:
				Log.d(TAG, "KEYCODE_MENU");
				break;

			}
		}
		return false;
	}
}
