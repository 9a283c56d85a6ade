package com.selreVo.shortCuts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.selreVo.shortCuts.widgets.icons.iconCheck.IconCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import standin.ContactsProvider;

/**
 * The app's start under Robolectric: opens the settings screen from the launcher, ticks the
 * shortcuts that need no sign-in, presses Start, opens the dock, and writes each screen to a PNG
 * under target/. Run it with: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends DockTestBase {

	@Test
	public void start() throws IOException {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		DockActivity settings = openSettings();
		int[] noSignIn = { R.drawable.ic_contacto_presapp, R.drawable.ic_camera_presapp, R.drawable.ic_sms_presapp,
				R.drawable.ic_notas_presapp, R.drawable.ic_calendar_presapp };
		for (int icon : noSignIn) {
			tick(settings, icon);
		}
		GridView grid = (GridView) settings.findViewById(R.id.gridviewA);
		grid.setSelection(0);
		idle();
		System.out.println("Settings screen (" + screenshot(settings.getWindow().getDecorView(), "launch-settings.png") + "):");
		System.out.println("  [" + (((CheckBox) settings.findViewById(R.id.startOnBoot)).isChecked() ? "x" : " ")
				+ "] " + app.getString(R.string.startOnBoot));
		System.out.println("  button: " + ((TextView) settings.findViewById(R.id.startStop)).getText());
		for (int i = 0; i < grid.getCount(); i++) {
			IconCheck icon = (IconCheck) grid.getItemAtPosition(i);
			System.out.println("  [" + (icon.isCheckValue() ? "x" : " ") + "] " + app.getString(icon.getStringId()));
		}

		DockOverlay dock = startDock(settings);
		Notification notification = shadowOf(DockService.getInstance()).getLastForegroundNotification();
		System.out.println("Foreground notification: " + shadowOf(notification).getContentTitle() + " - "
				+ shadowOf(notification).getContentText());
		System.out.println("Dock closed (" + screenshot(dock, "launch-dock-closed.png") + "), overlay attached: "
				+ dock.isAttachedToWindow());
		click(dock, R.id.openClose);
		System.out.println("Dock open (" + screenshot(dock, "launch-dock-open.png") + "), its shortcuts:");
		GridView icons = (GridView) dock.findViewById(R.id.gridview);
		for (int i = 0; i < icons.getCount(); i++) {
			System.out.println("  " + app.getResources().getResourceEntryName((Integer) icons.getItemAtPosition(i)));
		}
	}

	private static String screenshot(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.jumpDrawablesToCurrentState();
		view.draw(new Canvas(bitmap));
		File file = new File("target", name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}
}
