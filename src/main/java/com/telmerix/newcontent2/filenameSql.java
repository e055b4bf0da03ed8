/*
 * Keeps one title per media path in an SQLite table. addFile updates the row for a path or inserts
 * one, and readFileTitle loads a path's title into mTitle for getTitle to return afterwards.
 * Errors are swallowed, so a failed read leaves an empty title.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Maps a media path to its display title.
 */
public class filenameSql extends SQLiteOpenHelper
{
	private String mTitle = "";

	public filenameSql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists filenames(id integer primary key autoincrement,path varchar,title varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void addFile(String title, String path)
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("title", title);
			// Updating first and inserting only when no row matched keeps one row per path, as
			// long as all writes go through this method.
			if (db.update("filenames", cv, "path=?", new String[]{path}) == 0)
			{
				cv.put("path", path);
				db.insert("filenames", null, cv);
			}
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public void readFileTitle(String path)
	{
		// Reset first, so a missing path or a failure gives an empty title rather than the
		// previous one.
		mTitle = "";
		try
		{
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.rawQuery("SELECT title FROM filenames WHERE path=?", new String[]{path});
			if (c.moveToFirst() && c.getString(0) != null)
				mTitle = c.getString(0);
			c.close();
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public String getTitle()
	{
		return mTitle;
	}
}
