/*
 * Stores the last play position and a loop flag for each media path in an SQLite table.
 * addFileTime updates or inserts the row for a path. readFileTime loads a row into fields that
 * getCurTime and getIsLoop return, so those reads must follow readFileTime. Database errors are
 * ignored.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers the play position and loop state of each file.
 */
public class filetimeSql extends SQLiteOpenHelper
{
	private int mCurTime = 0;
	private int mIsLoop = 0;

	public filetimeSql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists filetime(id integer primary key autoincrement,path varchar,curtime int,isloop int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void addFileTime(String path, int time, int isloop)
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("curtime", time);
			cv.put("isloop", isloop);
			// Updates the existing row for the path and inserts only when none matched, so each
			// path keeps a single row.
			if (db.update("filetime", cv, "path=?", new String[]{path}) == 0)
			{
				cv.put("path", path);
				db.insert("filetime", null, cv);
			}
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public void readFileTime(String path)
	{
		// Defaults to position 0 and no loop when the path has no row or the query fails.
		mCurTime = 0;
		mIsLoop = 0;
		try
		{
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.rawQuery("SELECT curtime,isloop FROM filetime WHERE path=?", new String[]{path});
			if (c.moveToFirst())
			{
				mCurTime = c.getInt(0);
				mIsLoop = c.getInt(1);
			}
			c.close();
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public int getCurTime()
	{
		return mCurTime;
	}

	public int getIsLoop()
	{
		return mIsLoop;
	}
}
