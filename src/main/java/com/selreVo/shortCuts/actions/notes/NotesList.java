/*
 * Shows the stored notes as a list inside the shared text-input view and reports the user's choice
 * to the ActionListener. The constructor opens the note DAO before calling customiceTextView,
 * which fills the adapter through getNotes. A tap on the title image sends the typed title with
 * nextAction 6. Tapping a row, or choosing edit in the long-press overlay menu, sends that note's
 * id with nextAction 7. Sharing hands the note text to DialogsActivity, and deleting removes the
 * note from the database and then from the adapter.
 */
package com.selreVo.shortCuts.actions.notes;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.selreVo.shortCuts.utils.Localization;
import com.selreVo.shortCuts.utils.dataTypes.Note;
import com.selreVo.shortCuts.utils.db.DatabaseHelper;
import com.selreVo.shortCuts.views.textInput.TextInputView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotesList extends Action implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OverlayContextMenuListener<Note>, View.OnKeyListener {
    private static final String TAG = "NotesList";
    Context context;
    TextInputView tiv;
    ActionListener listener;
    ListView mList;
    DatabaseHelper db;
    /**
     * Assigned once in the constructor and used by getNotes and by the delete option.
     */
    Dao<Note, Integer> noteDao;
    private OverlayContextMenu<Note> ocm;


    public NotesList(Context context, ActionListener listener, TextInputView tiv) {
        this.context = context;
        this.tiv = tiv;
        // Key events on the input view come back to onKey, where a released back key cancels this
        // action.
        tiv.setOnKeyListener(this);
        this.listener = listener;
        db = new DatabaseHelper(context);
        try {
            noteDao = db.getNoteDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listener.getBigger();
        customiceTextView();
    }

    public void addNote() {

    }

    /**
     * Re-queries the whole table on every call and returns an empty list when the query throws.
     */
    public List<Note> getNotes() {
        List<Note> notes = new ArrayList<Note>();
        try {
            notes = noteDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notes;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the cancel and title image ids; clicks from any other view registered
        // with this listener fall to the default and do nothing.
        switch (v.getId()) {
            case R.id.cancelImage:
                listener.onCancel(this);
                break;
            case R.id.tittleImage:
                Intent intent = new Intent();
                // The typed title goes under noteTittle; an empty field is sent as an empty
                // string.
                intent.putExtra("nextAction", 6);
                intent.putExtra("noteTittle", tiv.getTitle().getText().toString());
                listener.onComplete(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        Intent intent = new Intent();
        // Indexes a fresh query rather than the adapter, so it matches the row on screen only
        // while table order equals list order.
        intent.putExtra("noteId", getNotes().get(position).getId());
        // nextAction 7 with a noteId is the same request the edit option of the long-press menu
        // sends.
        intent.putExtra("nextAction", 7);
        listener.onComplete(this, intent);
    }

    @Override
    protected void customiceTextView() {
        // Both parameter objects are filled further down: the cancel image is pinned to the
        // bottom, and the list sits between the view with id below and the cancel image.
        RelativeLayout.LayoutParams cancel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams list = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The adapter receives the list from getNotes, empty after a failed query.
        NoteAdapter adapter = new NoteAdapter(context, R.layout.notelistitem, getNotes());

        tiv.getContainer().setBackgroundResource(R.drawable.fondo_comun_largo);
        mList = tiv.getMList();
        mList.setHapticFeedbackEnabled(true);
        mList.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        mList.setAdapter(adapter);
        mList.setVisibility(View.VISIBLE);
        mList.setOnItemClickListener(this);
        mList.setOnItemLongClickListener(this);

        // The list takes the place of the text body, so the main text, ok image and bottom counter
        // are hidden and only the title field and its image stay in use.
        tiv.getMainText().setVisibility(View.GONE);
        tiv.getOkImage().setVisibility(View.GONE);
        tiv.getBottomText().setVisibility(View.GONE);

        tiv.getTittleImage().setImageResource(R.drawable.ic_notas);
        tiv.getTittleImage().setOnClickListener(this);
        tiv.getTitle().setHint(R.string.newNote);
        tiv.getTitle().setInputType(InputType.TYPE_CLASS_TEXT);

        tiv.getContainer().requestFocus();

        cancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cancel.addRule(RelativeLayout.ALIGN_LEFT, R.id.mList);
        cancel.setMargins(5, 0, 0, 20);
        tiv.getCancelImage().setLayoutParams(cancel);
        tiv.getCancelImage().setOnClickListener(this);


        list.addRule(RelativeLayout.ABOVE, R.id.cancelImage);
        list.addRule(RelativeLayout.BELOW, R.id.below);
        list.setMargins(0, 5, 9, 0);
        mList.setLayoutParams(list);

        mList.requestLayout();
        tiv.getCancelImage().requestLayout();
    }

    @Override
    public View getView() {
        return tiv;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the note from the adapter, so the menu acts on the row actually shown.
        Note note = ((ArrayAdapter<Note>) mList.getAdapter()).getItem(position);
        ArrayList<String> options = new ArrayList<String>();
        options.add(context.getString(R.string.share));
        options.add(context.getString(R.string.edit));
        options.add(context.getString(R.string.delete));

        // A new menu is built on each long press and stored in ocm; only the latest one can be
        // removed by onCancel or onOptionSelected.
        ocm = new OverlayContextMenu<Note>(context, options, note, tiv.getWidth(), tiv.getHeight());
        ocm.setListener(this);
        ocm.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ocm.setLayoutParams(params);
        // Centred in the parent and brought to the front so it draws over the list.
        tiv.addView2(ocm, params);
        tiv.bringChildToFront(ocm);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onCancel(Note note) {
        tiv.removeView(ocm);
    }

    @Override
    public void onOptionSelected(int index, Note note) {
        // The menu is removed first for every index, including ones that match no option.
        tiv.removeView(ocm);
        switch (index) {
            // Indexes follow the order of the options list built at long press: 0 share, 1 edit, 2
            // delete.
            case (0):
                String tittle = note.getTittle();
                String date = Localization.millisToString(context, note.getCrationDate());
                String noteText = note.getText();
                listener.onHideRequested(this);
                // share small data
                Intent dialogIntent = new Intent(context, DialogsActivity.class);
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Example: title Shop, date string D and text milk give "Shop", a tab, "D", a
                // newline, then "milk".
                dialogIntent.putExtra(Intent.EXTRA_TEXT, tittle + "\t" + date + "\n" + noteText);
                context.startActivity(dialogIntent);
                break;
            case (1):
                Intent intent = new Intent();
                intent.putExtra("noteId", note.getId());
                intent.putExtra("nextAction", 7);
                listener.onComplete(this, intent);
                break;
            case (2):
                ArrayAdapter<Note> adapter = ((ArrayAdapter<Note>) mList.getAdapter());
                // The row leaves the adapter only once the database delete has succeeded.
                try {
                    noteDao.delete(note);
                    adapter.remove(note);
                    mList.invalidateViews();
                    adapter.notifyDataSetChanged();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key releases are handled; menu and home are just logged.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    Log.d(TAG, "KEYCODE_MENU");
                    break;
                case KeyEvent.KEYCODE_HOME:
                    Log.d(TAG, "KEYCODE_HOME");
                    break;
                case KeyEvent.KEYCODE_BACK:
                    Log.d(TAG, "KEYCODE_BACK");
                    listener.onCancel(this);
                    break;
            }
        }
        // Returns false for every key, so the event still reaches other handlers.
        return false;
    }

}
