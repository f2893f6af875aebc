/*
 * Ships a prebuilt, read-only SQLite guide database inside the app assets. prepareDatabase copies
 * db_guide.sqlite from the assets into the app's databases directory, overwriting any earlier
 * copy. openDatabase then opens that file read-only into the static database field, which
 * loadEntries, loadList and close all use. Callers must run prepareDatabase and openDatabase in
 * that order before any query. onCreate and onUpgrade are empty because the schema and data come
 * from the asset.
 */
package com.zalvirex.motogpfUllrace.guide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalvirex.motogpfUllrace.model.Details;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GuideDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Databases directory ending in a slash, so the file name can be appended directly.
     */
    private final String databasePath;
	
	/**
	 * Shared by all instances and null until openDatabase runs.
	 */
	public static SQLiteDatabase database;
	private final String DATABASE_FILENAME = "db_guide.sqlite", tableName = "tbl_list";
	private final String idColumn = "id", titleColumn = "title", imageColumn = "image", contentColumn = "content";
	
	private final Context context;

	public GuideDatabaseHelper(Context context) {
		super(context, "db_guide.sqlite", null, 1);
		
		this.context = context;
		this.databasePath = context.getDatabasePath(DATABASE_FILENAME).getParent() + "/";
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Closes only the static handle from openDatabase, so openDatabase must have run first.
	 */
	@Override
	public void close() {
		database.close();
	}
	
	private void deleteDatabaseFile() {
		File file = new File(this.databasePath + this.DATABASE_FILENAME);
		
		file.delete();
	}
	
	private boolean databaseFileExists() {
		File file = new File(this.databasePath + this.DATABASE_FILENAME);
		
		return file.exists();
	}
	
	/**
	 * Copies in 1024-byte chunks. try-with-resources closes both streams, also when a read or
	 * write throws.
	 */
	private void copyFromAssets() throws IOException {
		byte[] buffer;
		int length;
		
		try (InputStream assets = this.context.getAssets().open(this.DATABASE_FILENAME);
				OutputStream newFile = new FileOutputStream(this.databasePath + this.DATABASE_FILENAME)) {
			buffer = new byte[1024];

			while ((length = assets.read(buffer)) > 0) {
				newFile.write(buffer, 0, length);
			}

			newFile.flush();
		}
	}
	
	/**
	 * Returns a flat list holding three strings per matching row: title, image and content. For
	 * example, one row gives size 3 with title at index 0. On an SQLException the error is logged
	 * and the rows gathered so far are returned.
	 */
	public ArrayList<Object> loadEntries(String id) {
		String[] columns = { this.titleColumn, this.imageColumn, this.contentColumn  };
		ArrayList<Object> values = new ArrayList<Object>();
		// An unbound parameter compares as NULL, so a null id matches no rows
		String[] selectionArgs = id == null ? null : new String[] { id };
		
		try (Cursor cursor = database.query(this.tableName, columns, this.idColumn + "=?", selectionArgs, null, null, null, null)) {
			
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				values.add(cursor.getString(0));
				values.add(cursor.getString(1));
				values.add(cursor.getString(2));
			}
		} catch (SQLException exception) {
			Log.e("DB ERROR", exception.toString() );
			exception.printStackTrace();
		}
		
		return values;
	}
	
	/**
	 * Every entry in id order, as a list row: the category picture, title, image text and id.
	 */
	public ArrayList<Details> loadList() {
		String[] columns = { this.idColumn, this.titleColumn, this.imageColumn };
		ArrayList<Details> values = new ArrayList<Details>();
		
		// Rows come back sorted by the id column.
		try (Cursor cursor = database.query(this.tableName, columns, null, null, null, null, this.idColumn, null)) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Each row passes the same fixed string first, then title, image and id. The id
				// moves from column 0 to the last argument.
				values.add(new Details("000q1w2", cursor.getString(1), cursor.getString(2), cursor.getString(0)));
			}
		} catch (SQLException exception) {
			Log.e("DB ERROR", exception.toString() );
			exception.printStackTrace();
		}
		
		return values;
	}
	
	/**
	 * The asset is copied on every call, so the installed file always matches the asset. A failed
	 * copy becomes an Error rather than the declared IOException.
	 */
	public void prepareDatabase() throws IOException {
		if (this.databaseFileExists()) {
			this.deleteDatabaseFile();

			try {
				this.copyFromAssets();
			} catch (IOException exception) {
				throw new Error("Error copying database");
			}
		} else {
			// Opening once creates the databases directory before the copy
			this.getReadableDatabase().close();

			try {
				this.copyFromAssets();
			} catch (IOException exception) {
				throw new Error("Error copying database");
			}
		}
	}
	
	/**
	 * Opens the copied file by path rather than through the helper, so it needs prepareDatabase to
	 * have run first.
	 */
	public void openDatabase() {
		String databasePathName = this.databasePath + this.DATABASE_FILENAME; 
		
		database = SQLiteDatabase.openDatabase(databasePathName, null, SQLiteDatabase.OPEN_READONLY);
	}
	
}
