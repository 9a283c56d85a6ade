/*
 * OrmLite open helper for the app's SQLite file at schema version 1. On first creation it builds
 * the notes table from Note's annotations, and getNoteDao gives the typed DAO that NoteEdit uses
 * for queries and writes.
 */
package com.selreVo.shortCuts.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selreVo.shortCuts.utils.dataTypes.Note;

import java.sql.SQLException;

/**
 * The app's database; the notes table is created with it.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "shortCuts.db";
	/**
	 * Raising this makes SQLite call onUpgrade, which leaves existing tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Note.class);
		} catch (SQLException e) {
			// onCreate cannot throw a checked exception, so SQLException is wrapped to abort
			// creating the database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Note, Integer> getNoteDao() throws SQLException {
		// The DAO's Integer key matches Note's generated int id.
		return getDao(Note.class);
	}
}
