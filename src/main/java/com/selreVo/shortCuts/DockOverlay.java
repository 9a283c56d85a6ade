/*
 * Runs a floating dock overlay whose button opens and closes a panel that shows either an icon
 * grid or the view of the shortcut chosen from it. onInflateView wires the open/close button, both
 * for taps and for dragging the overlay, and puts the icon grid in the container. onIconClick
 * either builds an Action and swaps its view into the container, launches a system activity, or
 * hides the panel. Actions report back through the ActionListener callbacks, which return to the
 * icons, chain to a notes screen, or hide and show the panel. The active flag and the action field
 * are shared by hide, show and toggleShow.
 */
package com.selreVo.shortCuts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nuosx.overlayLibrary.OverlayService;
import com.nuosx.overlayLibrary.OverlayView;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.actions.contact.ContactAdder;
import com.selreVo.shortCuts.actions.facebook.PostFacebook;
import com.selreVo.shortCuts.actions.notes.NoteEdit;
import com.selreVo.shortCuts.actions.notes.NotesList;
import com.selreVo.shortCuts.actions.sms.SmsSender;
import com.selreVo.shortCuts.actions.twitter.TwitterPoster;
import com.selreVo.shortCuts.views.forms.ContactForm;
import com.selreVo.shortCuts.views.iconsView.IconsLayout;
import com.selreVo.shortCuts.views.iconsView.IconsLayoutListener;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import java.util.Date;

public class DockOverlay extends OverlayView implements IconsLayoutListener, ActionListener, OnKeyListener {

	/**
	 * Holds exactly one child at a time, either the icon grid or the current action's view; every
	 * switch clears it before adding.
	 */
	private LinearLayout container;
	private IconsLayout iconsLayout;
	/**
	 * Most recent action built by onIconClick; hide calls clean on it when it is set.
	 */
	Action action;
	private ImageView openClose;
	private RelativeLayout parent;

	/**
	 * Tracks whether the panel is shown; toggleShow reads it to pick hide or show.
	 */
	private boolean active = false;
	private static final String TAG = "DockOverlay";
	
	public static int DOWN     = 1;
	public static int UP       = 2;
	public static int MOVE     = 3;
	
	public DockOverlay(OverlayService service) {
		super(service, R.layout.overlay,1);
	}

	public DockOverlay(OverlayService service, int layoutResourceId, int notificationId) {
		super(service, layoutResourceId, notificationId);
	}

	/**
	 * Returning false leaves touches on the overlay itself unconsumed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me){
		return false;
	}
	
	@Override
	@SuppressLint("Override") 
	public int getGravity(){
		return Gravity.TOP | Gravity.LEFT;
	}

	@Override
	public void getBigger(){
		((ImageView) findViewById(R.id.img)).setImageResource(R.drawable.margen_comun_largo);
	}

	@Override
	public void getSmaller(){
		((ImageView) findViewById(R.id.img)).setImageResource(R.drawable.margen_comun);
	}
	
	/**
	 * Puts the overlay at the screen's right edge and its own height below the vertical middle,
	 * e.g. an 800x480 display with a 100 px overlay gives x 800 and y 240 + 100 = 340.
	 */
	@Override
	protected boolean getPosition(int[] position) {
		WindowManager wm = (WindowManager) getService().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay(); 
		position[0] = display.getWidth();
		position[1] = display.getHeight() / 2 + getHeight();
		return true;
	}
	
	@Override
	protected void onInflateView() {
		parent = (RelativeLayout) findViewById(R.id.parent);
		openClose = (ImageView) findViewById(R.id.openClose);
		openClose.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.d(TAG,"onClick");
				toggleShow();
			}
		});
		
		// Dragging the button moves the overlay once the press outlasts the long-click delay
		openClose.setOnTouchListener(new OnTouchListener() {
			// Gesture state kept across calls; each ACTION_DOWN resets it, and any other masked
			// action such as CANCEL clears down and move.
			boolean down = false;
			boolean move = false;
			boolean up = true;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean retVal     = false;
				int     eventAction= event.getActionMasked();
				Log.d(TAG, "View.id: " + v.getId() + " Action: " +eventAction + " downtime: " +event.getDownTime() + " eventTime: "+ event.getEventTime());
								
				if(eventAction == MotionEvent.ACTION_DOWN) {
					down = true;
					move = false;
					up   = false;
				} else if(eventAction == MotionEvent.ACTION_UP) {
					down = false;
					up   = true;
				} else if(eventAction == MotionEvent.ACTION_MOVE) {
					move = true;
				} else {
					down = false;
					move = false;
				}		

				// A move within 300 ms of the press is ignored by clearing move, so a short jitter
				// still ends as a click; later moves place the button's bottom-right corner under
				// the finger, e.g. raw x 500 with a 60 px button gives x 440.
				if(down && move) {
					if (event.getEventTime() - event.getDownTime() < 300L ) {
						move = false;
					}
					else {
						int x = (int) event.getRawX() - openClose.getWidth();
						int y = (int) event.getRawY() - openClose.getHeight();
						DockOverlay.this.setXY(x, y);
						retVal = true;
					}
				} else if(up && move) {
					move = false;
					retVal = true;
				} 
			
				return retVal;
			}

		});
		
		// The icon grid is given this overlay as its listener, so its icon taps arrive in
		// onIconClick.
		container=(LinearLayout) findViewById(R.id.container);
		iconsLayout=new IconsLayout(getService(),this);
		container.addView(iconsLayout);
	}

	/**
	 * Closing cleans up the current action before the overlay is made inactive and redrawn; the
	 * button switches to its plus image with the open description.
	 */
	public void hide(){
		parent.setVisibility(View.GONE);
		openClose.setImageResource(R.drawable.signo_mas_comun);
		openClose.setContentDescription(getService().getString(R.string.open));
		if(action!=null){
			action.clean();
		}
		makeInactive();
		refresh();
		active = false;
	}

	public void show(){
		// The icon grid is refreshed before the panel becomes visible, so its contents are current
		// when it appears.
		iconsLayout.refresh();
		parent.setVisibility(View.VISIBLE);
		openClose.setImageResource(R.drawable.signo_menos_comun);
		openClose.setContentDescription(getService().getString(R.string.close));
		makeActive();
		refresh();
		active = true;
	}

	private void toggleShow(){
		if(active){
			hide();
		}else{
			show();
		}
	}

	@Override
	protected void refreshViews() {
		parent.invalidate();
	}

	@Override
	protected void onTouchEvent_Up(MotionEvent event) {
		Log.d("DockOverlay","onTouchEvent_Up");
	}

	@Override
	protected void onTouchEvent_Move(MotionEvent event) {
		Log.d("DockOverlay","onTouchEvent_Move");
		// Drags of the whole overlay keep its bottom-right corner under the finger by subtracting
		// its own width and height from the raw coordinates.
		int x = (int) event.getRawX() - this.getWidth();
		int y = (int) event.getRawY() - this.getHeight();
		setXY(x, y);
	}

	@Override
	protected void onTouchEvent_PressInactive(MotionEvent event) {
		Log.d("DockOverlay","onTouchEvent_PressInactive");
		// A press while the overlay is inactive opens the panel directly.
		show();
	}

	@Override
	protected void onTouchEvent_Down(MotionEvent event) {
		Log.d("DockOverlay","onTouchEvent_Down");
	}

	@Override
	protected void onOrientationChanged(int orientation) {}

	/**
	 * Returns to the icon grid after an action finishes or is cancelled, first restoring the small
	 * image that getBigger may have replaced.
	 */
	private void showIcons() {
		getSmaller();
		iconsLayout.refresh();
		container.removeAllViews();
		container.addView(iconsLayout);
	}

	@Override
	public void onIconClick(int id) {
		// Ids with no branch that sets view (1, 3, 4, 6, 7, 10, 11 and any unknown id) fall
		// through to hide, so launching the camera or the calendar also closes the panel.
		View view=null;
		switch (id) {
		case -1:
			iconsLayout.refresh();
			view=iconsLayout;
			break;
		case 0:
			action = new ContactAdder( new ContactForm(getService(),this), this, getService());
			view=action.getView();
			break;
		case 1:
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
			// context rather than from an activity.
			Intent cameraIntent=new Intent("android.media.action.STILL_IMAGE_CAMERA");
			cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        getService().startActivity(cameraIntent);
			break;
		case 2:
			action = new SmsSender( new TextInputView(getService(), this), this, getService());
			view=action.getView();
			break;
		case 3:
			
			break;
		case 4:

			break;
		case 5:
			action = new NotesList(getService(), this, new TextInputView(getService(), this));
			view=action.getView();
			break;
		case 6:

			break;
		case 7:

			break;
		case 8:
			action = new TwitterPoster( new TextInputView(getService(),this), this);
			view=action.getView();
			break;
		case 9:
			action = new PostFacebook( new TextInputView(getService(), this), this);
			view=action.getView();
			break;
		case 10:

			break;
		case 11:
			Intent intent = new Intent();
		    intent.setType("vnd.android.cursor.item/event");
		    Date now = new Date();
		    intent.putExtra("beginTime", now.getTime());
		    // The new event runs one hour from now: 3600 * 1000 = 3,600,000 ms after beginTime.
		    intent.putExtra("endTime", now.getTime()+3600*1000); 
		    intent.setAction("android.intent.action.EDIT");
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        getService().startActivity(intent);
			break;
		case 12:
			iconsLayout.refresh();
			view=iconsLayout;
			break;
		}
		if(view!=null){
			container.removeAllViews();
			container.addView(view);
		}else{
			hide();
		}
	}

	@Override
	public void onComplete(Action action) {
		showIcons();
	}
	
	@Override
	public void onComplete(Action action, Intent result) {
		// A result with no nextAction extra defaults to -1 and goes back to the icon grid; values
		// other than -1, 5, 6 and 7 leave the current view in place.
		int nextAction = result.getIntExtra("nextAction",-1);
		switch (nextAction) {
		case -1:
			onComplete(action);
			break;
		case 5:
			Action a = new NotesList(getService(), this, new TextInputView(getService(), this));
			View view = a.getView();
			container.removeAllViews();
			container.addView(view);
			break;
		case 6:
		case 7:
			// Both 6 and 7 open the note editor, which receives the whole result intent.
			Action na = new NoteEdit(getContext(), this, new TextInputView(getService(), this), result);
			View v = na.getView();
			container.removeAllViews();
			container.addView(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(Action action) {
		showIcons();
	}

	@Override
	public void onRunningInBackground(Action action) {
	}

	@Override
	public void onError(Action action) {
	}

	@Override
	public void onHideRequested(Action action) {
		hide();
	}

	@Override
	public void onShowRequested(Action action) {
		show();		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean retVal = false;
		
		// Only key-up events are handled; Back hides the panel, while Home and Menu are only
		// logged, and false is returned in every case.
		if(event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				hide();
				break;
			case KeyEvent.KEYCODE_MENU	:
				Log.d(TAG, "KEYCODE_MENU");
				break;
			default:
				break;
			}
		}

		return retVal;
	}

	/**
	 * Cancelling the overlay is the same as hiding its panel.
	 */
	@Override
	public void cancel() {
		hide();	
	}	
}
