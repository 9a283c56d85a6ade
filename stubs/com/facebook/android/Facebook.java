package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Facebook's sign-in and Graph service, with only the members this app calls. Sign-in
 * opens no page: it grants a fresh token valid for 60 days. Requests need a valid session and are
 * answered from the stand-in's own feed, which lives as long as the process.
 */
public class Facebook {

	private static final long SESSION_MILLIS = 60L * 24 * 3600 * 1000;
	private static final List<JSONObject> feed = new ArrayList<JSONObject>();

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, DialogListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle parameters) throws IOException {
		return request(graphPath, parameters, "GET");
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (!isSessionValid()) {
			throw new IOException("OAuthException: no valid access token");
		}
		try {
			synchronized (feed) {
				if (graphPath.equals("me")) {
					return new JSONObject().put("id", "1").put("name", "Dock user").toString();
				}
				if (graphPath.equals("me/feed") && "POST".equals(httpMethod)) {
					String message = parameters.getString("message");
					if (message == null) {
						throw new IOException("(#100) message is required");
					}
					JSONObject post = new JSONObject().put("id", "1_" + (feed.size() + 1)).put("message", message);
					feed.add(post);
					return new JSONObject().put("id", post.getString("id")).toString();
				}
				if (graphPath.equals("me/feed")) {
					return new JSONObject().put("data", new JSONArray(feed)).toString();
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		throw new IOException("Unknown path components: /" + graphPath);
	}

	public String logout(Context context) throws IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
