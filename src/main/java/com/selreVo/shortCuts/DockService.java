/*
 * Android service that hosts the dock overlay and keeps it in the foreground. onCreate initialises
 * PersistanceManager before anything reads from it, then publishes the static instance and running
 * flag, builds the DockOverlay and hands it to DialogsActivity. It restores a Facebook session
 * from the stored token and expiry and, if the session is valid, starts a "me" request through a
 * FacebookHelper. onStartCommand logs a Flurry event for a boot or activity start and opens
 * DockActivity while the first-time flag is still set. The static stop and isRunning give other
 * classes control over the running instance.
 */
package com.selreVo.shortCuts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;
import com.nuosx.overlayLibrary.OverlayService;
import com.selreVo.shortCuts.utils.FacebookHelper;
import com.selreVo.shortCuts.utils.PersistanceManager;

public class DockService extends OverlayService {

	private static final String         TAG = "DockService";
	private Facebook                    facebook;
	private FacebookHelper              fbh;
	private DockOverlay                 overlayView;
	/**
	 * Set in onCreate and never cleared here, so getInstance and stop still see it after
	 * onDestroy.
	 */
	public static DockService           instance;
	/**
	 * True from onCreate until onDestroy or stop.
	 */
	private static boolean              running=false;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		
		PersistanceManager.init(this);
		instance    = this;
		running     = true;
		overlayView = new DockOverlay(this);
		DialogsActivity.dockOverlay = overlayView;
		
		
		facebook=new Facebook(getString(R.string.facebookAppId));
		String token=PersistanceManager.getString(PersistanceManager.FACEBOOKTOKEN, null);
		if(token!=null){
			facebook.setAccessToken(token);
			// The stored expiry is applied only when it is 0 or more; the -1 default leaves the
			// session's own expiry untouched.
			long expires=PersistanceManager.getLong(PersistanceManager.FACEBOOKEXPIRATION, -1);
			if(expires>=0){
				facebook.setAccessExpires(expires);
			}
		}
		if(facebook.isSessionValid()){
			fbh=new FacebookHelper(facebook,this,handler);
			fbh.request(10, "me");
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		starterIntent = intent;
		if(starterIntent!=null){
			// A null intent skips the Flurry logging; only a boot start with FROMBOOT true opens a
			// Flurry session before logging.
			boolean fromBoot=starterIntent.getBooleanExtra("FROMBOOT", false);
			if(fromBoot){
				FlurryAgent.onStartSession(this,getString(R.string.flurryAppId));
				FlurryAgent.logEvent("FROMBOOT");
			}else{
				FlurryAgent.logEvent("FROMACTIVITY");
			}
		}
		// With no stored value the default true opens the tutorial activity.
		boolean firstTime =PersistanceManager.getBoolean(PersistanceManager.FIRSTTIME,true);
		if(firstTime){
			Intent tutorial=new Intent(this, DockActivity.class);
			tutorial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(tutorial);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (overlayView != null) {
			overlayView.destory();
		}
		running=false;
	}

	public static void stop(){
		if(instance!=null){
			running=false;
			instance.stopSelf();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "newConfig: " + newConfig.toString());
		if (overlayView != null) {
			overlayView.onOrientationChanged(newConfig.orientation);
		}
	}

	@Override
	protected Notification foregroundNotification(int foregroundId) {
		
		Notification notification = new Notification( R.drawable.ic_app,
			 getString(R.string.title_notification),
	         System.currentTimeMillis() );
	    
	    // The ongoing flag keeps the notification from being swiped away, and the alert-once flag
	    // keeps updates from alerting again.
	    notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
	    notification.setLatestEventInfo(this, getString(R.string.title_notification),
				 					getString(R.string.message_notification),
	                				notificationIntent());
		return notification;
	}
	
	/**
	 * Tapping the notification opens DockActivity; FLAG_UPDATE_CURRENT reuses the one
	 * PendingIntent for request code 0 and updates its extras.
	 */
	private PendingIntent notificationIntent() {
		Intent intent = new Intent(this, DockActivity.class);
		return PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static DockService getInstance(){
		return instance;
	}
	
	public static boolean isRunning(){
		return running;
	}

	public Facebook getFacebook() {
		return facebook;
	}
}
