/*
 * Stores one row per calendar day, holding a listening score and a speaking score, in an SQLite
 * table, while the current day's scores run in memory. init fixes today's date string once.
 * getTodayFen loads today's row into the running scores, the add methods raise them, and
 * saveTodayFen writes them back by updating or inserting today's row. InitUserFen totals all other
 * days, so showStudyFen can add the running scores to a cumulative sum. Database failures are
 * swallowed and leave zeros or the previous in-memory values.
 */
package com.telmerix.newcontent2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Listening (ting) and speaking (shuo) scores, one row per day.
 */
public class StudyRecord extends SQLiteOpenHelper
{
	private bobo16Activity mbobo = null;
	/**
	 * Set once by init, so scores keep going to that date until init runs again.
	 */
	private String mToday = "";
	private int mTingFen = 0;
	private int mShuoFen = 0;
	private int mAllTing = 0;
	private int mAllShuo = 0;
	private int mDays = 0;

	public StudyRecord(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table if not exists studyrecord(id integer primary key autoincrement,day varchar,ting int,shuo int)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void init(bobo16Activity inbobo)
	{
		mbobo = inbobo;
		mToday = getDayString(0);
	}

	/** Loads today's row into the running scores; returns today's total. */
	public int getTodayFen()
	{
		int[] fen = readDay(mToday);
		mTingFen = fen[0];
		mShuoFen = fen[1];
		return mTingFen + mShuoFen;
	}

	/** Sums the saved scores of the days before today. */
	public void InitUserFen()
	{
		mAllTing = 0;
		mAllShuo = 0;
		mDays = 0;
		try
		{
			SQLiteDatabase db = getReadableDatabase();
			// Excludes today, so the cumulative total can add the running scores without counting
			// today twice.
			Cursor c = db.rawQuery("SELECT sum(ting),sum(shuo),count(*) FROM studyrecord WHERE day<>?", new String[]{mToday});
			if (c.moveToFirst())
			{
				mAllTing = c.getInt(0);
				mAllShuo = c.getInt(1);
				mDays = c.getInt(2);
			}
			c.close();
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public void addTingFen(int fen)
	{
		mTingFen += fen;
	}

	public void addShuoFen(int fen)
	{
		mShuoFen += fen;
	}

	public int getTingFen()
	{
		return mTingFen;
	}

	public int getShuoFen()
	{
		return mShuoFen;
	}

	public void saveTodayFen()
	{
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("ting", mTingFen);
			cv.put("shuo", mShuoFen);
			// Updating first and inserting only when no row matched keeps a single row per day.
			if (db.update("studyrecord", cv, "day=?", new String[]{mToday}) == 0)
			{
				cv.put("day", mToday);
				db.insert("studyrecord", null, cv);
			}
			db.close();
		}
		catch (Throwable t)
		{
		}
	}

	public void showStudyFen(String user, String extra)
	{
		String str = "";
		if (user != null && !user.equals("")) str = user + " ";
		str += "今日听力" + mTingFen + "分,口语" + mShuoFen + "分";
		// The total appears only when at least one earlier day has a row.
		if (mDays > 0) str += " 累计" + (mAllTing + mAllShuo + mTingFen + mShuoFen) + "分";
		if (extra != null) str += extra;
		if (mbobo != null) mbobo.ShowStudyRecord(str);
	}

	/** Scores of the day i days before today; today's come from the running scores. */
	public String getDayFen(int i)
	{
		int[] fen;
		if (i == 0) fen = new int[]{mTingFen, mShuoFen};
		else fen = readDay(getDayString(i));
		return "听力: " + fen[0] + "分    口语: " + fen[1] + "分";
	}

	public String getDayString(int i)
	{
		Calendar cal = Calendar.getInstance();
		// i counts days back, so 1 is yesterday. The result has the yyyy-MM-dd form used in the
		// day column.
		cal.add(Calendar.DAY_OF_MONTH, -i);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	private int[] readDay(String day)
	{
		// A day with no row, or a failing query, reads as 0 and 0.
		int[] fen = new int[]{0, 0};
		try
		{
			SQLiteDatabase db = getReadableDatabase();
			Cursor c = db.rawQuery("SELECT ting,shuo FROM studyrecord WHERE day=?", new String[]{day});
			if (c.moveToFirst())
			{
				fen[0] = c.getInt(0);
				fen[1] = c.getInt(1);
			}
			c.close();
			db.close();
		}
		catch (Throwable t)
		{
		}
		return fen;
	}
}
