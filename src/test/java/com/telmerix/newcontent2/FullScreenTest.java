/*
 * Robolectric tests that open a lesson from the list and switch to the landscape full-screen
 * player through the last top button. They drive it with taps and two-point swipes on the video
 * box's first child. W and H are the long and short screen sides; a tap on the left quarter
 * toggles playback and a tap on the right three quarters starts looping. Results are read as view
 * texts, database rows and private fields.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full-screen player, dictation, word lookup, the sentence book and the study record. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
	/**
	 * Clicks every row whose text contains title, so the title should match only one lesson.
	 */
	static bobo16Activity open(String title) throws Exception {
		bobo16Activity a = StartApp.launch();
		((ViewPager) a.findViewById(R.id.myPager)).setCurrentItem(1);
		StartApp.run(300);
		ListView l = Ui.first(a.findViewById(R.id.listBox02), ListView.class);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (StartApp.texts(l.getAdapter().getView(i, null, l)).contains(title)) Ui.clickRow(l, i);
		StartApp.run(1000);
		return a;
	}

	static fullScreenPad full(bobo16Activity a) throws Exception {
		ViewGroup top = (ViewGroup) a.findViewById(R.id.topbtnsbox);
		// The last top button opens full screen, and 800 ms run before the pad is looked up.
		Ui.touch(top.getChildAt(top.getChildCount() - 1));
		StartApp.run(800);
		return Ui.first(a.getWindow().getDecorView(), fullScreenPad.class);
	}

	/**
	 * Unlike AudioPadTest.swipe, it runs no time afterwards, so callers run it themselves when the
	 * result needs it.
	 */
	static void swipe(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static String box(View p, int id) { return StartApp.texts(p.findViewById(id)); }
	static View child(View p, int id, int i) { return ((ViewGroup) p.findViewById(id)).getChildAt(i); }

	static void clickMenu(bobo16Activity a, String item) {
		// Opens the menu only when it is not already shown, and fails naming the item when no row
		// contains it.
		if (Ui.first(a.findViewById(R.id.menuBox), ListView.class) == null) a.main_showMenu();
		ListView m = Ui.first(a.findViewById(R.id.menuBox), ListView.class);
		for (int i = 0; i < m.getAdapter().getCount(); i++)
			if (StartApp.texts(m.getAdapter().getView(i, null, m)).contains(item)) { Ui.clickRow(m, i); return; }
		fail(item);
	}

	@Test
	public void fullScreenPlayer() throws Exception {
		bobo16Activity a = open("Lesson 1");
		fullScreenPad f = full(a);
		// 0 and 1 are the platform's landscape and portrait orientation values.
		assertEquals(0, a.getRequestedOrientation());
		int W = a.maxScreenWidth, H = a.minScreenWidth;
		View bk = child(f, R.id.videoBox, 0);
		assertTrue(box(f, R.id.segPos).endsWith("/00:20 | "));
		Ui.touchAt(bk, W / 4, H / 2);
		assertFalse(a.isPlaying());
		assertEquals(1, ((ViewGroup) f.findViewById(R.id.showPlayBtn)).getChildCount());
		Ui.touchAt(bk, W / 4, H / 2);
		assertTrue(a.isPlaying());
		View bar = child(f, R.id.wavebarsBox, 0);
		// The middle of the wave bar seeks to half of the 20-second lesson: 10000 ms, within 600.
		Ui.touchAt(bar, bar.getWidth() / 2, 5);
		StartApp.run(200);
		assertEquals(10000, a.getCurPosition(), 600);
		swipe(bk, W / 4, H / 2, W / 4 - 100, H / 2);
		StartApp.run(300);
		assertEquals(13300, a.getCurPosition(), 700);
		assertEquals("Yes, the sun is warm and the sky is blue. | ", box(f, R.id.topBox));
		// A vertical swipe up hides the caption, and a swipe down brings it back.
		swipe(bk, W / 2, H / 2, W / 2, H / 2 - 100);
		assertEquals("", box(f, R.id.topBox));
		swipe(bk, W / 2, H / 2, W / 2, H / 2 + 100);
		assertTrue(box(f, R.id.topBox).length() > 0);
		a.full_playback(0.2f);
		StartApp.run(300);
		Ui.touchAt(bk, W * 3 / 4, H / 2);
		StartApp.run(300);
		assertTrue(a.getIsLoop());
		assertEquals("Good morning, Mary. How are you today? | 2/6 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
		swipe(bk, W / 2, H / 2, W / 2 - 100, H / 2);
		StartApp.run(300);
		assertEquals("I am fine, thank you. And you? | 3/6 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
		View wave = child(f, R.id.wavebarsBox, 0);
		assertTrue(wave instanceof myWavePad1);
		// A swipe from a quarter to three quarters of the wave pad sets a sub-loop at those
		// fractions of the sentence, within 2 percent. A 3300 ms sentence gives a start 825 ms in,
		// within 66 ms.
		swipe(wave, wave.getWidth() / 4, 5, wave.getWidth() * 3 / 4, 5);
		assertTrue(a.isSeg2Loop);
		int span = f.mLoopEnd - f.mLoopBegin;
		assertEquals(f.mLoopBegin + span / 4, (int) (Integer) WebLibraryTest.field(a, "mSeg2Begin"), span / 50);
		assertEquals(f.mLoopBegin + span * 3 / 4, (int) (Integer) WebLibraryTest.field(a, "mSeg2End"), span / 50);
		View cap = child(f, R.id.topBox, 1);
		// Swiping right on the caption replaces its letters with stars, keeping spaces and
		// punctuation; swiping left undoes it.
		swipe(cap, 10, 10, 100, 10);
		assertEquals("* ** ****, ***** ***. *** ***? | ", box(f, R.id.topBox));
		swipe(cap, 100, 10, 10, 10);
		// The loop box opens a list whose first row saves the sentence. The first top child then
		// leaves full screen for the portrait audio pad.
		Ui.touch(child(f, R.id.intoLoopBox, 0));
		assertEquals("本句存精华 | \n    ", box(f, R.id.btnRightBox));
		Ui.clickRow(Ui.first(f.findViewById(R.id.btnRightBox), ListView.class), 0);
		Ui.touch(child(f, R.id.topBox, 0));
		StartApp.run(500);
		assertNull(Ui.first(a.getWindow().getDecorView(), fullScreenPad.class));
		assertNotNull(Ui.first(a.getWindow().getDecorView(), fullAudioPad.class));
		assertEquals(1, a.getRequestedOrientation());
		a.OnBtnReturnMain_OnKey();
		StartApp.run(500);
		clickMenu(a, "我的精华本");
		// The saved sentence heads the sentence book list, prefixed with a dash.
		assertTrue(box(a.getWindow().getDecorView(), R.id.mainListBox).startsWith("-I am fine, thank you. And you? | "));
	}

	@Test
	public void dictation() throws Exception {
		bobo16Activity a = open("Lesson 4");
		// looping in the lesson player, then full screen: the edit box shows its prompt
		Ui.touchAt(child(Ui.first(a.getWindow().getDecorView(), fullAudioPad.class), R.id.BottomBox1, 0), 250, 20);
		StartApp.run(300);
		fullScreenPad f = full(a);
		int W = a.maxScreenWidth, H = a.minScreenWidth;
		View bk = child(f, R.id.videoBox, 0);
		swipe(bk, W / 2, H / 2, W / 2 - 100, H / 2);
		StartApp.run(300);
		swipe(bk, W / 2, H / 2, W / 2 + 100, H / 2);
		StartApp.run(300);
		// Text typed for sentence 1 is kept across the move to sentence 2 and back.
		assertEquals("Listen and write the words. | 1/5 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
		EditText e = Ui.first(f.findViewById(R.id.topBox), EditText.class);
		e.setText("my brother likes books");
		swipe(bk, W / 2, H / 2, W / 2 - 100, H / 2);
		StartApp.run(300);
		assertEquals("My brother likes to read books. | 2/5 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
		swipe(bk, W / 2, H / 2, W / 2 + 100, H / 2);
		StartApp.run(300);
		assertEquals("my brother likes books | 1/5 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
		// Tapping the left quarter removes the edit box, and 3000 ms later the caption is plain
		// text. Starting the loop again restores the text typed for sentence 1.
		Ui.touchAt(bk, W / 4, H / 2);
		StartApp.run(3000);
		assertNull(Ui.first(f.findViewById(R.id.topBox), EditText.class));
		assertEquals("My brother likes to read books. | ", box(f, R.id.topBox));
		Ui.touchAt(bk, W * 3 / 4, H / 2);
		swipe(bk, W / 2, H / 2, W / 2 + 100, H / 2);
		StartApp.run(300);
		assertEquals("my brother likes books | 1/5 | ", box(f, R.id.topBox) + box(f, R.id.segPos));
	}

	@Test
	public void wordLookup() throws Exception {
		bobo16Activity a = open("Lesson 1");
		fullScreenPad f = full(a);
		StartApp.run(2000);
		View cap = child(f, R.id.topBox, 1);
		// The first tap on a word shows its meaning; a second tap starts no activity while the
		// dictionary folder is missing.
		Ui.touchAt(cap, 20, 20);
		assertTrue(box(f, R.id.wordMeanBox).matches("good\\s+好的 \\| "));
		StartApp.run(100);
		assertTrue(f.findViewById(R.id.wordMeanBox).getHeight() > 0);
		Ui.touchAt(cap, 20, 20);
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		// Once that folder exists and full screen is reopened, a second tap sends a search intent
		// carrying the word.
		new File(Environment.getExternalStorageDirectory(), "BlueDict/Dicts").mkdirs();
		Ui.touch(child(f, R.id.topBox, 0));
		StartApp.run(500);
		f = full(a);
		cap = child(f, R.id.topBox, 1);
		Ui.touchAt(cap, 6, 20);
		assertTrue(box(f, R.id.wordMeanBox).matches("good\\s+好的 \\| "));
		Ui.touchAt(cap, 6, 20);
		Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("bluedict.intent.action.SEARCH", in.getAction());
		assertEquals("good", in.getStringExtra("EXTRA_QUERY"));
	}

	@Test
	public void sentenceBook() throws Exception {
		LocalMediaTest.media("Download/s.mp3", 1);
		// A local file with three captions, so the saved second sentence's start is its caption
		// time, 2800 ms.
		LocalMediaTest.write("Download/s.lrc", "[00:00.50]Good morning, Tom.\n[00:02.80]Good morning, Mary. How are you today?\n[00:06.10]I am fine.\n", "GBK");
		bobo16Activity a = StartApp.launch(0);
		LocalMediaTest.home(a, "下载目录");
		LocalMediaTest.tap(a, "s.mp3");
		fullScreenPad f = full(a);
		a.full_playback(0.2f);
		StartApp.run(300);
		Ui.touchAt(child(f, R.id.videoBox, 0), a.maxScreenWidth * 3 / 4, a.minScreenWidth / 2);
		StartApp.run(300);
		Ui.touch(child(f, R.id.intoLoopBox, 0));
		assertTrue(box(f, R.id.btnRightBox).startsWith("本句存精华 | "));
		Ui.clickRow(Ui.first(f.findViewById(R.id.btnRightBox), ListView.class), 0);
		// Yesterday's date, 86400000 ms back, as yyyy-MM-dd. The rows dated yesterday and three
		// days ago go straight into wordlib.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("wordlib.db").getPath(), null, 0);
		for (String d : new String[]{day, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86400000L))}) {
			ContentValues v = new ContentValues();
			v.put("word", ""); v.put("seg", "Old " + d); v.put("localpath", LocalMediaTest.sd("Download/s.mp3").getPath()); v.put("segbegin", 2600); v.put("segend", 5300); v.put("data", d);
			db.insert("wordlib", null, v);
		}
		db.close();
		Ui.touch(child(f, R.id.topBox, 0));
		StartApp.run(300);
		a.OnBtnReturnMain_OnKey();
		StartApp.run(500);
		// The main title counts one item due, and the review list shows only yesterday's row.
		assertTrue(StartApp.mainScreen(a), box(a.getWindow().getDecorView(), R.id.mainTitleBox).contains("1项待复习"));
		Ui.find(a.findViewById(R.id.mainTitleBox), "项待复习").performClick();
		clickMenu(a, "今日待复习");
		assertEquals("-Old " + day + " | " + day + " | \n    ", box(a.getWindow().getDecorView(), R.id.mainListBox));
		Ui.clickRow(Ui.first(a.findViewById(R.id.mainListBox), ListView.class), 0);
		StartApp.run(200);
		assertTrue(wordMp(a).isPlaying());
		a.me_ShowWordBen();
		ListView l = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		// The sentence book holds the two old rows and the saved one, which plays from about 2800
		// ms, its caption's start.
		assertEquals(3, l.getAdapter().getCount());
		assertTrue(StartApp.texts(l.getAdapter().getView(2, null, l)).startsWith("-Good morning, Mary. How are you today?"));
		Ui.clickRow(l, 2);
		StartApp.run(200);
		android.media.MediaPlayer mp = wordMp(a);
		assertTrue(mp.isPlaying());
		assertEquals(2800, mp.getCurrentPosition(), 400);
		String seg = "Good morning, Mary. How are you today?";
		// A long press deletes the row, reports it in a toast, and removes it from both the list
		// and the database.
		assertTrue(Ui.longPressRow(Ui.first(a.findViewById(R.id.mainListBox), ListView.class), 2));
		assertEquals("句子条目(" + seg + ")已删除!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		l = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		assertEquals(2, l.getAdapter().getCount());
		assertFalse(StartApp.texts(l).contains(seg));
		db = SQLiteDatabase.openDatabase(a.getDatabasePath("wordlib.db").getPath(), null, 0);
		assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "wordlib", "seg=?", new String[]{seg}));
		db.close();
	}

	/**
	 * Reads the private player of the sentence book view inside mainListBox.
	 */
	static android.media.MediaPlayer wordMp(bobo16Activity a) throws Exception {
		java.lang.reflect.Field fd = myWordBen.class.getDeclaredField("wordMp");
		fd.setAccessible(true);
		return (android.media.MediaPlayer) fd.get(Ui.first(a.findViewById(R.id.mainListBox), myWordBen.class));
	}

	@Test
	public void studyRecord() throws Exception {
		bobo16Activity a = open("Lesson 1");
		fullAudioPad p = Ui.first(a.getWindow().getDecorView(), fullAudioPad.class);
		((ViewPager) p.findViewById(R.id.myPager1)).setCurrentItem(2);
		StartApp.run(300);
		// onRightLetter adds listening points and addShuoFen adds 5 speaking points to today's
		// record.
		p.onRightLetter();
		a.mRecord.addShuoFen(5);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("studystep.db").getPath(), null, 0);
		ContentValues v = new ContentValues();
		// A row for getDayString(1) with 12 and 7 points shows as the second entry of the study
		// track.
		v.put("day", a.mRecord.getDayString(1)); v.put("ting", 12); v.put("shuo", 7);
		db.insert("studyrecord", null, v);
		db.close();
		Ui.touch(((ViewGroup) a.findViewById(R.id.topbtnsbox)).getChildAt(0));
		StartApp.run(500);
		int ting = a.mRecord.getTingFen();
		assertTrue(ting > 0);
		assertTrue(box(a.getWindow().getDecorView(), R.id.mainTitleBox).contains("今日听力" + ting + "分,口语5分"));
		clickMenu(a, "我的学习轨迹");
		assertEquals(a.mRecord.getDayString(0) + " | 听力: " + ting + "分    口语: 5分 | \n    " + a.mRecord.getDayString(1) + " | 听力: 12分    口语: 7分 | \n    ",
				box(a.getWindow().getDecorView(), R.id.mainListBox));
		// A fresh StudyRecord on the same database totals today's listening and speaking points.
		StudyRecord r = new StudyRecord(a, "studystep.db", null, 1);
		r.init(a);
		assertEquals(ting + 5, r.getTodayFen());
	}
}
