/*
 * Activity that loads the URL passed in the "URL" extra in a WebView and waits for a redirect to
 * CALLBACK_URL. When the redirect comes, it returns the oauth_verifier query parameter as an extra
 * on its launching intent with RESULT_OK. Any other exit leaves RESULT_CANCELED, which is set in
 * onCreate and set again in onResume.
 */
package com.selreVo.shortCuts.actions.twitter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selreVo.shortCuts.R;

public class TwitterWebView extends Activity{

	public static final String CALLBACK_URL = "https://callback.example/shortcuts";

	Intent mIntent;

 	
 	
 	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setResult(Activity.RESULT_CANCELED);
 		setContentView(R.layout.twitterwebview);
 		mIntent = getIntent();
 		String url = mIntent.getStringExtra("URL");
 		WebView webView = (WebView)findViewById(R.id.webview);
 		webView.setWebViewClient(new WebViewClient() {
 			@Override  
 			public boolean shouldOverrideUrlLoading(WebView view, String url){
 				boolean res = false;
 				if(url.contains(CALLBACK_URL)) {
 					Uri uri = Uri.parse(url);
 					String verifier = uri.getQueryParameter("oauth_verifier");
 					mIntent.putExtra("oauth_verifier", verifier);
 					setResult(Activity.RESULT_OK, mIntent);
 					finish();
 					res = true;
 				}
 				return res;
 			}

 			@Override
 			public void onPageStarted(WebView view, String url, Bitmap favicon) {
 				super.onPageStarted(view, url, favicon);
 				if(url.contains(CALLBACK_URL)) {
 					Uri uri = Uri.parse(url);
 					String verifier = uri.getQueryParameter("oauth_verifier");
 					mIntent.putExtra("oauth_verifier", verifier);
 					setResult(Activity.RESULT_OK, mIntent);
 					finish(); 
 				}
 			}
 		});
 		webView.loadUrl(url);

 	}

 	@Override
 	protected void onResume() {
 		super.onResume();
 		// Resets the result on each resume, so RESULT_OK only stands when finish follows a
 		// callback match.
 		setResult(Activity.RESULT_CANCELED);
 	}
 }
