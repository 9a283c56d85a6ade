/*
 * ORMLite entity mapped to the "notes" table, with an id, title, text and creation time in
 * milliseconds. The database assigns the id when the note is created, so it is 0 before then.
 */
package com.selreVo.shortCuts.utils.dataTypes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored note; crationDate is in milliseconds.
 */
@DatabaseTable(tableName = "notes")
public class Note {
	/**
	 * Filled by the DAO's create; NoteEdit treats 0 as a note not yet saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String tittle;
	@DatabaseField
	private String text;
	@DatabaseField
	private long crationDate;

	/**
	 * ORMLite needs a no-argument constructor to build notes read from the table.
	 */
	public Note() {
	}

	public int getId() {
		return id;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getCrationDate() {
		return crationDate;
	}

	public void setCrationDate(long crationDate) {
		this.crationDate = crationDate;
	}
}
