/*
 * Runnable that performs one Facebook graph request and delivers the reply to a Handler.
 * methodType picks the request form: path only, path with parameters, or path with parameters and
 * an HTTP method. Each constructor fills just the fields that form needs. The message carries the
 * caller's id in arg1, OK or ERROR in arg2, and the response string as obj on success.
 */
package com.selreVo.shortCuts.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.android.Facebook;

import java.io.IOException;

public class FacebookWorker implements Runnable{
	private static final String TAG = "FacebookWorker";
	private int id;
	private Facebook facebook;
	private String graphPath;
	private Bundle parameters;
	private String httpMethod;
	private String result;
	private int methodType;
	private Handler handler;
	
	public static final int OK = 0;
	public static final int ERROR = -1;
	public static final int PATH = 0;
	public static final int PATHPARAMS = 1;
	public static final int PATHPARAMSMETHOD = 2;
	
	public FacebookWorker(int id,Facebook facebook,String graphPath,Bundle parameters,String httpMethod,int methodType,Handler handler){
		this.id = id;
		this.facebook = facebook;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.methodType = methodType;
		this.handler = handler;
	}
	public FacebookWorker(int id,Facebook facebook,String graphPath,Bundle parameters,int methodType,Handler handler){
		this.id = id;
		this.facebook = facebook;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.methodType = methodType;
		this.handler = handler;
	}
	
	public FacebookWorker(int id,Facebook facebook, String graphPath,int methodType,Handler handler){
		this.id = id;
		this.facebook = facebook;
		this.graphPath = graphPath;
		this.methodType =methodType;
		this.handler = handler;
	}
	@Override
	public void run() {
		Message msg = null;
		try{
			switch(methodType){
				case PATH:
					result = facebook.request(graphPath);
					break;
				case PATHPARAMS:
					result = facebook.request(graphPath, parameters);
					break;
				case PATHPARAMSMETHOD:
					result = facebook.request(graphPath, parameters, httpMethod);
			}
			Log.d(TAG,result);
			// The what field is OK for both outcomes, so receivers must read arg2 to tell success
			// from error.
			msg = handler.obtainMessage(OK, id, OK, result);			
		}catch(IOException ex){
			msg = handler.obtainMessage(OK, id, ERROR);
		}finally{
			handler.sendMessage(msg);
		}
	}
}
