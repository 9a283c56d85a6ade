/*
 * Base for Robolectric dock tests. It reaches the dock the way a user does: it opens DockActivity,
 * ticks shortcuts, presses Start, and runs the DockService that was asked to start. It then
 * returns the DockOverlay that DialogsActivity holds. Each helper that acts on a view then idles
 * the main looper so posted work runs before the test checks anything. stopDock clears the
 * service's static state between tests.
 */
package com.selreVo.shortCuts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selreVo.shortCuts.widgets.icons.iconCheck.IconCheck;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as a user does: the settings screen, its Start button, then the dock. */
@RunWith(RobolectricTestRunner.class)
public abstract class DockTestBase {
	protected final Application app = RuntimeEnvironment.getApplication();

	@After
	public void stopDock() {
		// Stopping and nulling the static instance keeps one test's dock from carrying over into
		// the next.
		DockService.stop();
		DockService.instance = null;
	}

	protected DockActivity openSettings() {
		return Robolectric.buildActivity(DockActivity.class).setup().get();
	}

	/** Ticks (or unticks) the shortcut with this icon on the settings screen. */
	protected void tick(DockActivity settings, int drawable) {
		// GridView creates child views only for visible cells, so the matching cell is first
		// selected to bring it into view, then searched by its drawable.
		GridView grid = (GridView) settings.findViewById(R.id.gridviewA);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((IconCheck) grid.getItemAtPosition(i)).getImageId() == drawable) {
				grid.setSelection(i);
			}
		}
		idle();
		find(grid, drawable).performClick();
		idle();
	}

	/** Presses Start on the settings screen and runs the DockService it starts. */
	protected DockOverlay startDock(DockActivity settings) {
		// Robolectric only records startService; the recorded intent is taken back and the service
		// is created and started by hand.
		settings.findViewById(R.id.startStop).performClick();
		Intent intent = shadowOf(app).getNextStartedService();
		assertNotNull(intent);
		Robolectric.buildService(DockService.class, intent).create().startCommand(0, 1);
		idle();
		// DockService sets this static field when it builds the overlay.
		return DialogsActivity.dockOverlay;
	}

	protected DockOverlay startDockWith(int... drawables) {
		DockActivity settings = openSettings();
		for (int drawable : drawables) {
			tick(settings, drawable);
		}
		DockOverlay dock = startDock(settings);
		// openClose is clicked and the looper idled before the dock is returned for icon taps.
		dock.findViewById(R.id.openClose).performClick();
		idle();
		return dock;
	}

	protected void tapIcon(DockOverlay dock, int drawable) {
		find(dock.findViewById(R.id.gridview), drawable).performClick();
		idle();
	}

	/** The first view under root whose image was made from this drawable. */
	protected static View find(View root, int drawable) {
		// Depth-first, parent before children: it returns the first ImageView whose drawable
		// Robolectric records as made from this resource id, or null if none.
		if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
				&& shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), drawable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
		idle();
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/**
	 * Down then up, because the actions react to Back only on ACTION_UP.
	 */
	protected static void back(View view) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void idle() {
		// Advances the paused main looper by 50 ms of clock time and runs whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms sleep, 10 s in all. Each round idles the looper so results
		// posted from other threads get run.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not met in 10 s");
		}
	}
}
