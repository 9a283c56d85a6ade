package com.selreVo.shortCuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selreVo.shortCuts.utils.Localization;
import com.selreVo.shortCuts.utils.dataTypes.Note;
import com.selreVo.shortCuts.utils.db.DatabaseHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotesTest extends DockTestBase {

	private DockOverlay openNotes() {
		DockOverlay dock = startDockWith(R.drawable.ic_notas_presapp);
		tapIcon(dock, R.drawable.ic_notas_presapp);
		return dock;
	}

	/** From the list: types the title, taps the new-note icon, types the text and saves. */
	private void newNote(DockOverlay dock, String title, String text) {
		type(dock, R.id.titleA, title);
		click(dock, R.id.tittleImage);
		assertEquals(title, ((TextView) dock.findViewById(R.id.titleA)).getText().toString());
		type(dock, R.id.mainText, text);
		click(dock, R.id.okImage);
		assertEquals("Note saved", toast());
	}

	private List<Note> stored() throws Exception {
		return new DatabaseHelper(app).getNoteDao().queryForAll();
	}

	private ListView list(DockOverlay dock) {
		return (ListView) dock.findViewById(R.id.mList);
	}

	private void longPress(DockOverlay dock, int position, int option) {
		ListView list = list(dock);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		idle();
		ListView menu = (ListView) dock.findViewById(R.id.list);
		menu.performItemClick(menu.getChildAt(option), option, option);
		idle();
	}

	@Test
	public void notesAreMadeListedEditedAndDeleted() throws Exception {
		DockOverlay dock = openNotes();
		newNote(dock, "Shopping", "milk");
		newNote(dock, "Call", "Ana at five");
		List<Note> notes = stored();
		assertEquals(2, notes.size());
		assertEquals(2, list(dock).getCount());
		View row = list(dock).getChildAt(0);
		assertEquals("Shopping", ((TextView) row.findViewById(R.id.noteListItemText)).getText().toString());
		assertEquals(Localization.millisToString(app, notes.get(0).getCrationDate()),
				((TextView) row.findViewById(R.id.noteListItemDate)).getText().toString());

		list(dock).performItemClick(list(dock).getChildAt(0), 0, 0);
		idle();
		assertEquals("milk", ((TextView) dock.findViewById(R.id.mainText)).getText().toString());
		type(dock, R.id.mainText, "milk and bread");
		click(dock, R.id.okImage);
		notes = stored();
		assertEquals(2, notes.size());
		assertEquals("milk and bread", notes.get(0).getText());

		longPress(dock, 1, 2);
		assertEquals(1, list(dock).getCount());
		assertEquals(1, stored().size());
		assertEquals("Shopping", stored().get(0).getTittle());

		list(dock).performItemClick(list(dock).getChildAt(0), 0, 0);
		idle();
		type(dock, R.id.mainText, "not kept");
		back(dock.findViewById(R.id.mainText));
		assertEquals("milk and bread", stored().get(0).getText());
		assertEquals(1, list(dock).getCount());
	}

	@Test
	public void shareHidesTheDockOffersTheNoteAndBringsTheDockBack() throws Exception {
		DockOverlay dock = openNotes();
		newNote(dock, "Trip", "pack the tent");
		shadowOf(app).clearNextStartedActivities();
		longPress(dock, 0, 0);
		assertEquals(View.GONE, dock.findViewById(R.id.parent).getVisibility());

		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogsActivity.class.getName(), share.getComponent().getClassName());
		ActivityController<DialogsActivity> dialogs = Robolectric.buildActivity(DialogsActivity.class, share).setup();
		Intent chooser = shadowOf(dialogs.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		Note note = stored().get(0);
		assertEquals("Trip\t" + Localization.millisToString(app, note.getCrationDate()) + "\npack the tent",
				send.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(dialogs.get()).receiveResult(chooser, 0, null);
		idle();
		assertEquals(View.VISIBLE, dock.findViewById(R.id.parent).getVisibility());
		assertTrue(dialogs.get().isFinishing());
	}
}
