package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stand-in for the host's contacts provider (ContactsContract.AUTHORITY), backed by SQLite: it
 * stores raw contacts and their data rows, and answers queries on data/phones with each phone
 * row joined to its contact's display name. Register it with Robolectric.setupContentProvider.
 */
public class ContactsProvider extends ContentProvider {

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "contacts-standin.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL REFERENCES raw_contacts(_id), mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT)");
				db.execSQL("CREATE VIEW phones AS SELECT p._id AS _id, p.raw_contact_id AS raw_contact_id, n.data1 AS display_name, p.data1 AS data1, p.data2 AS data2, p.data3 AS data3"
						+ " FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'"
						+ " WHERE p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String table(Uri uri) {
		String path = uri.getPath();
		if (path.equals("/raw_contacts") || path.equals("/data")) {
			return path.substring(1);
		}
		if (path.equals("/data/phones")) {
			return "phones";
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by the stand-in: " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Not supported by the stand-in: " + uri);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
