/*
 * Note editor built from the Intent that chose it. It loads or creates a Note through the notes
 * DAO, fills the shared TextInputView, and on OK writes title and text back, creating or updating
 * the row. Every exit reports onComplete with nextAction 5.
 */
package com.selreVo.shortCuts.actions.notes;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.selreVo.shortCuts.R;
import com.selreVo.shortCuts.actions.Action;
import com.selreVo.shortCuts.actions.ActionListener;
import com.selreVo.shortCuts.utils.dataTypes.Note;
import com.selreVo.shortCuts.utils.db.DatabaseHelper;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import java.sql.SQLException;

/**
 * Note editor: nextAction 6 starts a new note titled "noteTittle", 7 opens the stored note
 * "noteId". OK saves it; OK, cancel and Back return to the notes list (nextAction 5).
 */
public class NoteEdit extends Action implements View.OnKeyListener {
	private static final String TAG = "NoteEdit";
	Context context;
	ActionListener listener;
	TextInputView tiv;
	Dao<Note, Integer> noteDao;
	Note note;

	public NoteEdit(Context context, ActionListener listener, TextInputView tiv, Intent result) {
		this.context = context;
		this.listener = listener;
		this.tiv = tiv;
		tiv.setOnKeyListener(this);
		try {
			noteDao = new DatabaseHelper(context).getNoteDao();
			// The default of 6 means that any value other than 7, including a missing extra,
			// starts a new note.
			if (result.getIntExtra("nextAction", 6) == 7) {
				// Loads the note with id "noteId", defaulting to -1 when that extra is absent.
				note = noteDao.queryForId(result.getIntExtra("noteId", -1));
			} else {
				note = new Note();
				// A new note's id stays 0 until it is first saved.
				note.setTittle(result.getStringExtra("noteTittle"));
			}
		} catch (SQLException e) {
			// A database failure is only printed.
			e.printStackTrace();
		}
		// getBigger is called on the listener before the view is filled.
		listener.getBigger();
		customiceTextView();
	}

	@Override
	protected void customiceTextView() {
		tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun_largo);
		tiv.getTittleImage().setImageResource(R.drawable.ic_notas_edicion);
		tiv.getTitle().setText(note.getTittle());
		tiv.getMainText().setHint(R.string.mainTextHintNote);
		tiv.getMainText().setText(note.getText());
		tiv.getBottomText().setVisibility(View.GONE);
		tiv.getOkImage().setOnClickListener(this);
		tiv.getCancelImage().setOnClickListener(this);
		tiv.getContainer().requestFocus();
	}

	@Override
	public View getView() {
		return tiv;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okImage:
			// Title and text are read from the view only when OK is pressed; cancel and Back
			// discard edits.
			note.setTittle(tiv.getTitle().getText().toString());
			note.setText(tiv.getMainText().getText().toString());
			try {
				// The id is 0 only for a note never created, since ORMLite fills the generated id
				// on create. The creation date is therefore set on the first save only, and
				// updates keep it.
				if (note.getId() == 0) {
					note.setCrationDate(System.currentTimeMillis());
					noteDao.create(note);
				} else {
					noteDao.update(note);
				}
				Toast.makeText(context, R.string.NoteSaved, Toast.LENGTH_SHORT).show();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Returns to the list even when saving failed; the saved toast appears only on
			// success.
			backToList();
			break;
		case R.id.cancelImage:
			backToList();
			break;
		default:
			break;
		}
	}

	private void backToList() {
		Intent data = new Intent();
		// nextAction 5 asks the listener to show the notes list.
		data.putExtra("nextAction", 5);
		listener.onComplete(this, data);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "KEYCODE_BACK");
			backToList();
		}
		return false;
	}
}
