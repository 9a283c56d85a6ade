/*
 * Wraps a Facebook SDK client, a context and a Handler so that graph requests run on new threads.
 * Each request overload builds a FacebookWorker with the matching call-form constant and starts
 * it. The worker sends its outcome to the stored handler, tagged with the caller's id. logOut also
 * runs off the calling thread. storeFacebookCredentials saves the current token and expiry through
 * PersistanceManager, which needs init to have run.
 */
package com.selreVo.shortCuts.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.android.Facebook;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookHelper {
	private Facebook facebook;
	private Context context;
	private Handler handler;
	public FacebookHelper(Facebook facebook,Context context,Handler handler) {
		this.facebook = facebook;
		this.context = context;
		this.handler = handler;
	}

	public Facebook getFacebook() {
		return facebook;
	}
	
	public Context getContext(){
		return context;
	}
	public Handler getHandler(){
		return handler;
	}
	
	/**
	 * The id is only passed through into the result message, so callers can tell concurrent
	 * requests apart; each call starts its own thread.
	 */
	public void request(int id,String graphpath){
		FacebookWorker fbWorker = new FacebookWorker(id, 
				facebook, 
				graphpath, 
				FacebookWorker.PATH, 
				handler);
		new Thread(fbWorker).start();
	}
	public void request(int id,String graphpath,Bundle params){
		FacebookWorker fbWorker = new FacebookWorker(id, 
				facebook, 
				graphpath,
				params, 
				FacebookWorker.PATHPARAMS, 
				handler);
		new Thread(fbWorker).start();
	}
	public void request(int id,String graphpath,Bundle params,String httpMethod){
		FacebookWorker fbWorker = new FacebookWorker(id, 
				facebook, 
				graphpath,
				params, 
				httpMethod, 
				FacebookWorker.PATHPARAMSMETHOD, 
				handler);
		new Thread(fbWorker).start();
	}
	/**
	 * Errors from logout are only printed; the caller gets no signal of success or failure.
	 */
	public void logOut(){
		new Thread(new Runnable() {
			public void run() {
				try {
					facebook.logout(context);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	public void storeFacebookCredentials(){
		PersistanceManager.putString(PersistanceManager.FACEBOOKTOKEN, facebook.getAccessToken());
		// getAccessExpires gives a long, which is boxed to fit setLong's Long parameter.
		PersistanceManager.setLong(PersistanceManager.FACEBOOKEXPIRATION, facebook.getAccessExpires());
	}
}
