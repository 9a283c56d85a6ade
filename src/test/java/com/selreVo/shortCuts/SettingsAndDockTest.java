package com.selreVo.shortCuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.selreVo.shortCuts.utils.PersistanceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsAndDockTest extends DockTestBase {

	@Test
	public void ticksStoreTheirKeysAndTheDockShowsOnlyThoseIcons() {
		DockActivity settings = openSettings();
		DockOverlay dock = startDock(settings);
		dock.findViewById(R.id.openClose).performClick();
		idle();
		assertEquals(0, ((GridView) dock.findViewById(R.id.gridview)).getAdapter().getCount());

		tick(settings, R.drawable.ic_sms_presapp);
		tick(settings, R.drawable.ic_notas_presapp);
		tick(settings, R.drawable.ic_camera_presapp);
		tick(settings, R.drawable.ic_camera_presapp);
		assertTrue(PersistanceManager.getBoolean("sms"));
		assertTrue(PersistanceManager.getBoolean("note"));
		assertFalse(PersistanceManager.getBoolean("picture"));

		back(dock);
		dock.findViewById(R.id.openClose).performClick();
		idle();
		GridView grid = (GridView) dock.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(R.drawable.ic_sms_presapp, grid.getAdapter().getItem(0));
		assertEquals(R.drawable.ic_notas_presapp, grid.getAdapter().getItem(1));
	}

	@Test
	public void startPutsUpTheNotificationAndTheOverlayAndStopEndsIt() {
		DockActivity settings = openSettings();
		Button startStop = (Button) settings.findViewById(R.id.startStop);
		assertEquals("Start", startStop.getText().toString());
		DockOverlay dock = startDock(settings);
		assertEquals("Stop", startStop.getText().toString());
		assertFalse(PersistanceManager.getBoolean(PersistanceManager.FIRSTTIME, true));
		assertTrue(DockService.isRunning());
		assertTrue(dock.isAttachedToWindow());

		Notification notification = shadowOf(DockService.getInstance()).getLastForegroundNotification();
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(DockActivity.class.getName(), tap.getComponent().getClassName());

		startStop.performClick();
		assertFalse(DockService.isRunning());
		assertEquals("Start", startStop.getText().toString());
	}

	@Test
	public void theButtonOpensThePanelAndBackOrTheButtonClosesIt() {
		DockOverlay dock = startDockWith();
		View panel = dock.findViewById(R.id.parent);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(dock.isActive());
		assertEquals("Close", dock.findViewById(R.id.openClose).getContentDescription());

		back(dock);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(dock.isActive());

		click(dock, R.id.openClose);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(dock, R.id.openClose);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void dragAfterTheLongPressDelayMovesTheDock() {
		DockOverlay dock = startDockWith();
		View button = dock.findViewById(R.id.openClose);
		WindowManager.LayoutParams window = (WindowManager.LayoutParams) dock.getLayoutParams();
		int x = window.x;
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		assertEquals(x, window.x);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_MOVE, 100, 200, 0));
		window = (WindowManager.LayoutParams) dock.getLayoutParams();
		assertEquals(100 - button.getWidth(), window.x);
		assertEquals(200 - button.getHeight(), window.y);
	}

	@Test
	public void cameraAndCalendarStartTheirActivitiesAndClosePanel() {
		DockOverlay dock = startDockWith(R.drawable.ic_camera_presapp, R.drawable.ic_calendar_presapp);
		shadowOf(app).clearNextStartedActivities();
		tapIcon(dock, R.drawable.ic_camera_presapp);
		assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(View.GONE, dock.findViewById(R.id.parent).getVisibility());

		click(dock, R.id.openClose);
		tapIcon(dock, R.drawable.ic_calendar_presapp);
		Intent event = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals("vnd.android.cursor.item/event", event.getType());
		assertEquals(3600 * 1000, event.getLongExtra("endTime", 0) - event.getLongExtra("beginTime", 0));
	}

	@Test
	public void bootStartsTheDockOnlyWhenAskedAndNotRunning() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		idle();
		assertNull(shadowOf(app).getNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("startOnBoot", true).commit();
		app.sendBroadcast(boot);
		idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertTrue(start.getBooleanExtra("FROMBOOT", false));
		assertEquals(DockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Robolectric.buildService(DockService.class, start).create().startCommand(0, 1);
		assertEquals(DockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		app.sendBroadcast(boot);
		idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
