/*
 * Facebook post action that reuses the shared TextInputView, restyled with a Facebook label and
 * buttons and with the title and bottom text hidden. OK sends the text as "message" to "me/feed"
 * by POST through FacebookHelper, using DockService's session. The answer arrives in handler, and
 * only an OK result reports onComplete.
 */
package com.selreVo.shortCuts.actions.facebook;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.selreVo.shortCuts.DockService;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.utils.FacebookHelper;
import com.selreVo.shortCuts.utils.FacebookWorker;
import com.selreVo.shortCuts.views.textInput.TextInputView;

/**
 * Posts the typed text to the wall through DockService's Facebook session; OK completes once the
 * post is answered, an error keeps the text, cancel and Back report onCancel.
 */
public class PostFacebook extends Action implements View.OnKeyListener {
	private static final String TAG = "PostFacebook";
	private static final int POST = 1;
	TextInputView tiv;
	ActionListener listener;
	Context context;

	/**
	 * Receives FacebookHelper's answer on the main thread. If arg2 equals FacebookWorker.OK the
	 * action completes; otherwise a toast is shown and the form stays open with its text, so the
	 * user can retry.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg2 == FacebookWorker.OK) {
				listener.onComplete(PostFacebook.this);
			} else {
				Toast.makeText(context, R.string.facebookError, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public PostFacebook(TextInputView tiv, ActionListener listener) {
		this.tiv = tiv;
		this.context = tiv.getContext();
		tiv.setOnKeyListener(this);
		this.listener = listener;
		customiceTextView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelImage:
			listener.onCancel(this);
			break;
		case R.id.okImage:
			String msg = tiv.getMainText().getText().toString();
			// Only an empty string is refused; the text is not trimmed, so whitespace-only text is
			// posted.
			if (msg.length() == 0) {
				Toast.makeText(context, R.string.textEmpty, Toast.LENGTH_SHORT).show();
				break;
			}
			Bundle params = new Bundle();
			params.putString("message", msg);
			// Request code POST tags the call; the result comes back later through handler, not
			// here.
			new FacebookHelper(DockService.getInstance().getFacebook(), context, handler).request(POST, "me/feed", params, "POST");
			break;
		default:
			break;
		}
	}

	@Override
	protected void customiceTextView() {
		tiv.getTitle().setVisibility(View.GONE);
		tiv.getTittleImage().setVisibility(View.GONE);
		tiv.getTitleLabel().setText(R.string.writeFacebook);
		tiv.getTitleLabel().setVisibility(View.VISIBLE);
		tiv.getTitleLabel().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fb, 0, 0, 0);
		tiv.getMainText().setHint(R.string.maintextHintFacebook);
		tiv.getBottomText().setVisibility(View.GONE);
		tiv.getCancelImage().setOnClickListener(this);
		tiv.getCancelImage().setImageResource(R.drawable.boton_cancel_fb);
		tiv.getOkImage().setOnClickListener(this);
		tiv.getOkImage().setImageResource(R.drawable.boton_ok_fb);
		tiv.getContainer().requestFocus();
	}

	@Override
	public View getView() {
		return tiv;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is handled on ACTION_UP only, giving one onCancel per press.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "KEYCODE_BACK");
			listener.onCancel(this);
		}
		return false;
	}
}
