/*
 * ArrayAdapter that inflates rows from the given layout id and fills each row with a note's title
 * and formatted creation date. It keeps a Wrapper holder as each row's tag, so recycled rows skip
 * repeated view lookups.
 */
package com.selreVo.shortCuts.actions.notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selreVo.shortCuts.utils.Localization;
import com.selreVo.shortCuts.utils.dataTypes.Note;

import java.util.List;

/**
 * Shows each note's title and creation date, keeping the row's Wrapper as its tag.
 */
public class NoteAdapter extends ArrayAdapter<Note> {
	private int resource;

	public NoteAdapter(Context context, int resource, List<Note> notes) {
		super(context, resource, notes);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Wrapper wrapper;
		// A row is inflated only when the list hands over no recycled one. attachToRoot is false
		// because the list adds the row to the parent itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			wrapper = new Wrapper(row);
			row.setTag(wrapper);
		} else {
			// A recycled row always carries the Wrapper stored when it was first inflated.
			wrapper = (Wrapper) row.getTag();
		}
		Note note = getItem(position);
		wrapper.getTittle().setText(note.getTittle());
		// The creation date is stored in milliseconds and turned into text by Localization.
		wrapper.getcreationDate().setText(Localization.millisToString(getContext(), note.getCrationDate()));
		return row;
	}
}
