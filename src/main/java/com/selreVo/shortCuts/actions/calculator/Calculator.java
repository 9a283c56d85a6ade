/*
 * Lists the notes stored in the database inside a TextInputView and reports the user's choices to
 * an ActionListener. The constructor opens the Note DAO, asks the listener to grow, then rebuilds
 * the view around the note list. Tapping a note, or choosing edit, completes with nextAction 7 and
 * the note id. The title icon completes with nextAction 6 and the typed title. A long press
 * overlays a share/edit/delete menu handled in onOptionSelected, and the back key cancels.
 */
package com.selreVo.shortCuts.actions.calculator;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.j256.ormlite.dao.Dao;
import com.selreVo.shortCuts.DialogsActivity;
import com.selreVo.shortCuts.OverlayContextMenu;
import com.selreVo.shortCuts.OverlayContextMenuListener;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.actions.notes.NoteAdapter;
import com.selreVo.shortCuts.utils.Localization;
import com.selreVo.shortCuts.utils.dataTypes.Note;
import com.selreVo.shortCuts.utils.db.DatabaseHelper;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Calculator extends Action implements OnItemClickListener,
		OnItemLongClickListener, OverlayContextMenuListener<Note>,
		OnKeyListener {

	private final static String TAG = "NotesList";

	Context context;
	ActionListener listener;

	DatabaseHelper db;
	/**
	 * Stays null if getNoteDao throws SQLException.
	 */
	Dao<Note, Integer> noteDao;

	/**
	 * The overlay menu from the latest long press; it is removed on cancel or on any selection.
	 */
	private OverlayContextMenu<Note> ocm;

	TextInputView tiv;

	ListView mList;

	public Calculator(Context context, ActionListener listener, TextInputView tiv) {
		this.context = context;
		this.tiv = tiv;
		tiv.setOnKeyListener(this);
		this.listener = listener;

		db = new DatabaseHelper(context);
		try {
			noteDao = db.getNoteDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// customiceTextView fills the list through getNotes, so noteDao must already be set when
		// it runs.
		listener.getBigger();
		customiceTextView();
	}

	public void addNote() {
	}

	public List<Note> getNotes() {
		// Returns an empty list when the query fails.
		List<Note> toReturn = new ArrayList<Note>();
		try {
			toReturn = noteDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return toReturn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelImage:
			listener.onCancel(this);
			break;
		// Hands the current title text to the listener; the number 6 tells the caller what to do
		// next.
		case R.id.tittleImage:
			Intent data = new Intent();
			data.putExtra("nextAction", 6);
			data.putExtra("noteTittle", tiv.getTitle().getText()
					.toString());
			listener.onComplete(this, data);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes a fresh query, not the adapter, so this relies on the query
		// returning rows in the same order as the list built from getNotes.
		List<Note> notes = getNotes();
		Intent data = new Intent();
		data.putExtra("noteId", notes.get(position).getId());
		data.putExtra("nextAction", 7);
		listener.onComplete(this, data);
	}

	@Override
	protected void customiceTextView() {
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun_largo);

		mList = tiv.getMList();
		mList.setHapticFeedbackEnabled(true);
		// Fires one long-press vibration when the list is set up.
		mList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		mList.setAdapter(new NoteAdapter(context, R.layout.notelistitem, getNotes()));
		mList.setVisibility(View.VISIBLE);
		mList.setOnItemClickListener(this);
		mList.setOnItemLongClickListener(this);

		// Hides the main text, OK icon and bottom text, leaving only the title field, title icon,
		// list and cancel icon.
		tiv.getMainText().setVisibility(View.GONE);
		tiv.getOkImage().setVisibility(View.GONE);
		tiv.getBottomText().setVisibility(View.GONE);

		tiv.getTittleImage().setImageResource(R.drawable.ic_notas);
		tiv.getTittleImage().setOnClickListener(this);
		tiv.getTitle().setHint(R.string.newNote);
		tiv.getTitle().setInputType(InputType.TYPE_CLASS_TEXT);

		tiv.getContainer().requestFocus();

		// Pins the cancel icon to the bottom, left-aligned with the list, with margins of 5 on the
		// left and 20 at the bottom.
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.mList);
		cancelParams.setMargins(5, 0, 0, 20);

		tiv.getCancelImage().setLayoutParams(cancelParams);
		tiv.getCancelImage().setOnClickListener(this);

		// Stretches the list vertically between the view with id below and the cancel icon.
		listParams.addRule(RelativeLayout.ABOVE, R.id.cancelImage);
		listParams.addRule(RelativeLayout.BELOW, R.id.below);

		listParams.setMargins(0, 5, 9, 0);
		mList.setLayoutParams(listParams);
		// The layout params changed after the views were attached, so both views need a new layout
		// pass.
		mList.requestLayout();
		tiv.getCancelImage().requestLayout();
	}

	@Override
	public View getView() {
		return tiv;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the note from the adapter so it matches the row the user pressed.
		Note note = ((ArrayAdapter<Note>) mList.getAdapter())
				.getItem(position);

		// Menu order gives the option numbers used in onOptionSelected: 0 share, 1 edit, 2 delete.
		ArrayList<String> data = new ArrayList<String>();
		data.add(context.getString(R.string.share));
		data.add(context.getString(R.string.edit));
		data.add(context.getString(R.string.delete));

		// The menu is sized to the whole input view, and this object receives both option
		// selections and clicks.
		ocm = new OverlayContextMenu<Note>(context,
				data, note, tiv.getWidth(), tiv.getHeight());
		ocm.setListener(this);
		ocm.setOnClickListener(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ocm.setLayoutParams(params);
		tiv.addView2(ocm, params);
		// Draws the menu above the list and the other children.
		tiv.bringChildToFront(ocm);
		return true;
	}

	@Override
	public void onCancel(Note note) {
		tiv.removeView(ocm);
	}

	@Override
	public void onOptionSelected(int option, Note note) {
		// The menu is closed before the option runs, so every branch starts with it gone.
		tiv.removeView(ocm);
		switch (option) {
		case 0:
			// Compartir
			String title = note.getTittle();
			// Shared text has the form title, tab, formatted creation date, newline, body; for
			// example, "Milk" and "Buy 2" become "Milk<TAB>date\nBuy 2".
			String date = Localization.millisToString(context,
					note.getCrationDate());

			String text = note.getText();
			// The dock is asked to hide before DialogsActivity opens over it.
			listener.onHideRequested(this);
			Intent intent = new Intent(context, DialogsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra(Intent.EXTRA_TEXT, title + "\t" + date + "\n"
					+ text);
			context.startActivity(intent);
			break;
		case 1:
			// Edit produces the same result as tapping the row: the note id with nextAction 7.
			Intent data = new Intent();
			data.putExtra("noteId", note.getId());
			data.putExtra("nextAction", 7);
			listener.onComplete(this, data);
			break;
		case 2:
			@SuppressWarnings("unchecked")
			ArrayAdapter<Note> adapter = ((ArrayAdapter<Note>) mList
					.getAdapter());
			// The note leaves the list only once the database delete has succeeded.
			try {
				noteDao.delete(note);
				adapter.remove(note);
				// Redraws the visible rows and tells the adapter its data changed.
				mList.invalidateViews();
				adapter.notifyDataSetChanged();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key releases are handled, so each press acts once, and returning false lets other
		// handlers see the event too.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				listener.onCancel(this);
				break;
			// Home and Menu are only logged and cause no action.
			case KeyEvent.KEYCODE_HOME:
				Log.d(TAG, "KEYCODE_HOME");
				break;
			case KeyEvent.KEYCODE_MENU:
				Log.d(TAG, "KEYCODE_MENU");
				break;
			}
		}

		return false;

	}
}
