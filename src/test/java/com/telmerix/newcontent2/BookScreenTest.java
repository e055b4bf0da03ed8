/*
 * Robolectric tests of the main screen that read private state through get(), step the pager by
 * drawing frames, and press back through onKeyDown. The asserts rely on these values of
 * curFuntion: -1 on the main pages, -100 in the browser, 0 in the lesson player and -12 in an
 * article.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the main screen: tabs, book page, lesson list, back key, incoming call. */
@RunWith(RobolectricTestRunner.class)
public class BookScreenTest {
	/**
	 * getDeclaredField searches only the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException.
	 */
	static Object get(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Reads the tab marker's x position from the navigation bar.
	 */
	static int curX(bobo16Activity a) throws Exception {
		return (Integer) get(a.daohangbar, "mCurX");
	}

	static int fun(bobo16Activity a) throws Exception {
		return (Integer) get(a, "curFuntion");
	}

	static MediaPlayer mp(bobo16Activity a) throws Exception {
		return (MediaPlayer) get(a, "mp");
	}

	// The phone draws the window every frame; the pager's scroll (and so onPageScrolled) runs in draw.
	static void frames(bobo16Activity a, int n) throws Exception {
		// Each of the n passes draws the whole window into one 320 by 480 bitmap and then lets 50
		// ms run, so 20 frames cover one second.
		Bitmap b = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		for (int k = 0; k < n; k++) {
			a.getWindow().getDecorView().draw(new Canvas(b));
			StartApp.run(50);
		}
	}

	/**
	 * Calls onKeyDown directly rather than dispatching the event through the window.
	 */
	static void back(bobo16Activity a) throws Exception {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StartApp.run(300);
	}

	static void tab(bobo16Activity a, String name) throws Exception {
		Ui.touch(Ui.find(a.findViewById(R.id.daohangbar), name));
		StartApp.run(300);
	}

	static void button(bobo16Activity a, String name) throws Exception {
		Ui.touch(Ui.find(a.findViewById(R.id.TableItems), name));
		StartApp.run(300);
	}

	static int page(bobo16Activity a) {
		return ((ViewPager) a.findViewById(R.id.myPager)).getCurrentItem();
	}

	static String webUrl(bobo16Activity a) {
		WebView w = Ui.first(a.getWindow().getDecorView(), WebView.class);
		// Null when no WebView is on screen; otherwise the last URL it was asked to load.
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	static ListView lessons(bobo16Activity a) {
		return Ui.first(a.findViewById(R.id.listBox02), ListView.class);
	}

	static int color(bobo16Activity a, String name) {
		return Ui.find(a.findViewById(R.id.daohangbar), name).getCurrentTextColor();
	}

	@Test
	public void tabsSwitchPagesAndMarkerFollows() throws Exception {
		bobo16Activity a = StartApp.launch();
		// The marker moves a third of minScreenWidth per tab: with a width of 480 it sits at 160
		// for the second tab and 320 for the third.
		int third = a.minScreenWidth / 3;
		tab(a, "目录");
		frames(a, 20);
		assertEquals(1, page(a));
		assertEquals(third, curX(a));
		// The selected tab's text turns red and the others turn black.
		assertEquals(Color.RED, color(a, "目录"));
		assertEquals(Color.BLACK, color(a, "导言"));
		tab(a, "书橱");
		frames(a, 20);
		assertEquals(2, page(a));
		assertEquals(2 * third, curX(a));
		assertEquals(Color.BLACK, color(a, "目录"));
		// A swipe selects the page; the tabs follow it (onPageSelected).
		((ViewPager) a.findViewById(R.id.myPager)).setCurrentItem(0);
		frames(a, 20);
		assertEquals(0, curX(a));
		assertEquals(Color.RED, color(a, "导言"));
		assertEquals(Color.BLACK, color(a, "书橱"));
	}

	@Test
	public void bookPageShowsCoverTextAndButtons() throws Exception {
		bobo16Activity a = StartApp.launch();
		ImageView cover = Ui.first(a.findViewById(R.id.topBox), ImageView.class);
		// The cover bitmap is scaled to the screen width, and the top text box holds no text view
		// on a fresh launch.
		assertEquals((int) (Integer) get(a, "screenWidth"), ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
		assertNull(Ui.first(a.findViewById(R.id.topTextBox), TextView.class));
		ViewGroup text = (ViewGroup) a.findViewById(R.id.listBox01);
		assertEquals(Color.BLACK, Ui.find(text, "英语听力入门").getCurrentTextColor());
		assertEquals(Color.BLUE, Ui.find(text, "Listening Made Easy").getCurrentTextColor());
		assertEquals(0xffee0000, Ui.find(text, "学习方法").getCurrentTextColor());
		assertTrue(text.getChildAt(3) instanceof ImageView);
		assertTrue(((ImageView) text.getChildAt(3)).getDrawable() instanceof BitmapDrawable);

		// Each help button opens the built-in browser, and back returns to function -1 on page 0.
		button(a, "复读软件");
		assertEquals(-100, fun(a));
		assertEquals("http://zhushou.360.cn/detail/index/soft_id/936274", webUrl(a));
		back(a);
		assertEquals(-1, fun(a));
		assertEquals(0, page(a));
		button(a, "电子书籍");
		assertEquals("http://app.example/help/softbook.html", webUrl(a));
		back(a);
		button(a, "升级词典");
		// The dictionary button asks first instead of opening a page.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("安装词典增强程序后，查词更全面，是否下载?", shadowOf(d).getMessage().toString());
		d.dismiss();
		button(a, "快速入门");
		assertEquals("http://app.example/help/help.html", webUrl(a));
	}

	@Test
	public void bookmarksNoticeOpensRecentFiles() throws Exception {
		bobo16Activity a = StartApp.launch();
		tab(a, "目录");
		// Opening a lesson and going back leaves one bookmark, which the notice on the first page
		// counts.
		Ui.clickRow(lessons(a), 0);
		StartApp.run(500);
		back(a);
		assertEquals(1, page(a));
		tab(a, "导言");
		TextView notice = Ui.find(a.findViewById(R.id.topTextBox), "书签");
		assertEquals("1张书签，点击图片打开!", notice.getText().toString());
		notice.performClick();
		StartApp.run(500);
		ListView recent = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		assertEquals(1, recent.getAdapter().getCount());
		assertTrue(StartApp.texts(recent), StartApp.texts(recent).contains("Lesson 1 Good Morning"));
		Ui.clickRow(recent, 0);
		StartApp.run(500);
		assertEquals(0, fun(a));
		// Opening the bookmark plays the lesson in the player, function 0.
		assertTrue(mp(a).isPlaying());
		back(a);
		// Leaving the player sets its MediaPlayer field to null.
		assertNull(mp(a));
		assertEquals(0, page(a));
	}

	// Each bookmark opens what it names: a downloaded web lesson from its file, an asset article (an asset lesson: bookmarksNoticeOpensRecentFiles).
	@Test
	public void bookmarksOpenTheirItemsAndBackReturnsToTheBook() throws Exception {
		bobo16Activity a = StartApp.launch();
		// Opens a web book, picks its second row and downloads it, keeping the local path to
		// compare later. Opening lesson row 4, an article, then adds a second bookmark.
		a.WebSite_OpenBookFace(WebLibraryTest.B4);
		StartApp.run(2000);
		Ui.clickRow(Ui.first(a.findViewById(R.id.mainListBox), ListView.class), 1);
		StartApp.run(2000);
		a.onDownLoadFile();
		StartApp.run(2000);
		String local = (String) get(a, "mLocalPath");
		back(a);
		back(a);
		tab(a, "目录");
		Ui.clickRow(lessons(a), 4);
		StartApp.run(500);
		back(a);
		tab(a, "导言");
		TextView notice = Ui.find(a.findViewById(R.id.topTextBox), "书签");
		assertEquals("2张书签，点击图片打开!", notice.getText().toString());
		notice.performClick();
		StartApp.run(500);
		// Clearing the dialog record first shows that back from the bookmark list returns to page
		// 0 without the exit question.
		ShadowAlertDialog.reset();
		back(a);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, page(a));
		openBookmark(a, "下载: ");
		// The downloaded bookmark reopens from the same local file and plays.
		assertEquals(local, get(a, "mLocalPath"));
		assertTrue(mp(a).isPlaying());
		a.OnBtnReturnMain_OnKey();
		tab(a, "导言");
		openBookmark(a, "本地: 美文");
		assertEquals(-12, fun(a));
		String s = StartApp.texts(a.getWindow().getDecorView());
		assertTrue(s, s.contains("Spring Morning | 春天的早晨"));
	}

	static void openBookmark(bobo16Activity a, String title) throws Exception {
		// Clicking the cover image opens the bookmark list. Each row is built fresh with getView
		// and matched by the start of its text; if no row matches, the test fails listing every
		// row.
		Ui.first(a.findViewById(R.id.topBox), ImageView.class).performClick();
		StartApp.run(500);
		ListView l = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (StartApp.texts(l.getAdapter().getView(i, null, l)).startsWith(title)) {
				Ui.clickRow(l, i);
				StartApp.run(1000);
				return;
			}
		fail(title + " not in " + StartApp.texts(l));
	}

	@Test
	public void lessonListOpensThePlayer() throws Exception {
		bobo16Activity a = StartApp.launch();
		tab(a, "目录");
		ListView l = lessons(a);
		// The list has 5 lessons. The first row shows its title, then its description, and its
		// picture as a bitmap.
		assertEquals(5, l.getAdapter().getCount());
		View row = l.getAdapter().getView(0, null, l);
		assertTrue(StartApp.texts(row).startsWith("Lesson 1 Good Morning | 早上见面时的问候语。"));
		assertTrue(((ImageView) row.findViewById(R.id.introPic)).getDrawable() instanceof BitmapDrawable);
		Ui.clickRow(l, 0);
		StartApp.run(1000);
		assertEquals(0, fun(a));
		assertEquals("unit1/lesson1.mp3", get(a, "mLocalPath"));
		assertTrue(mp(a).isPlaying());
		// The player's captions are loaded, and 3000 ms falls in the second sentence.
		assertEquals("Good morning, Mary. How are you today?", ((Lrc) get(a, "mLrc0")).getLrcText(3000));
	}

	@Test
	public void vipIsRefusedAndArticleOpens() throws Exception {
		bobo16Activity a = StartApp.launch();
		tab(a, "目录");
		Ui.clickRow(lessons(a), 2);
		StartApp.run(300);
		// Row 2 is VIP: a toast refuses it and no player is created.
		assertEquals("VIP资源，欢迎您订阅后使用!", ShadowToast.getTextOfLatestToast());
		assertNull(mp(a));
		assertEquals(-1, fun(a));
		// Saving and reloading this registration code still leaves row 2 refused.
		a.saveRegCode("4bcdefghijklmn");
		a.getRegCode();
		ShadowToast.reset();
		Ui.clickRow(lessons(a), 2);
		StartApp.run(300);
		assertEquals("VIP资源，欢迎您订阅后使用!", ShadowToast.getTextOfLatestToast());
		assertNull(mp(a));
		// Row 4 opens an article, function -12, and back returns to the lesson list page.
		Ui.clickRow(lessons(a), 4);
		StartApp.run(500);
		assertEquals(-12, fun(a));
		String s = StartApp.texts(a.getWindow().getDecorView());
		assertTrue(s, s.contains("Spring Morning | 春天的早晨 | The morning is quiet and fresh."));
		back(a);
		assertEquals(-1, fun(a));
		assertEquals(1, page(a));
	}

	@Test
	public void backKeyOnMainAsksAndExitSavesScore() throws Exception {
		bobo16Activity a = StartApp.launch();
		back(a);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartApp.run(100);
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		// The 7 listening points added here must appear in today's studyrecord row after exit.
		a.addTingFen(7);
		back(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.run(100);
		assertTrue(a.isFinishing());
		// onDestroy is called by hand after finish, and only then is the database read for the
		// saved row.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("studystep.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT ting FROM studyrecord WHERE day=?", new String[]{a.mRecord.getDayString(0)});
		assertTrue(c.moveToFirst());
		assertEquals(7, c.getInt(0));
		c.close();
		db.close();
	}

	@Test
	public void backKeyFromBrowserSettingsAndMenu() throws Exception {
		bobo16Activity a = StartApp.launch();
		button(a, "快速入门");
		WebView w = Ui.first(a.getWindow().getDecorView(), WebView.class);
		// A link followed inside the page: back goes back in the browser.
		shadowOf(w).getWebViewClient().onPageStarted(w, "http://app.example/help/page2.html", null);
		back(a);
		assertEquals(-100, fun(a));
		assertSame(w, Ui.first(a.getWindow().getDecorView(), WebView.class));
		// Once the first help page is reported as started again, back closes the browser and
		// returns to function -1.
		shadowOf(w).getWebViewClient().onPageStarted(w, "http://app.example/help/help.html", null);
		back(a);
		assertEquals(-1, fun(a));
		assertNull(Ui.first(a.getWindow().getDecorView(), WebView.class));

		// Settings opened from the menu close on back and land on page 0, while the study track
		// opened from page 2 returns to page 2.
		a.main_showMenu();
		ListView menu = Ui.first(a.findViewById(R.id.menuBox), ListView.class);
		Ui.clickRow(menu, item(a, "设置"));
		StartApp.run(300);
		assertNotNull(Ui.first(a.findViewById(R.id.frontBox), setupdlg.class));
		back(a);
		assertEquals(-1, fun(a));
		assertEquals(0, page(a));
		assertNull(Ui.first(a.findViewById(R.id.frontBox), setupdlg.class));

		tab(a, "书橱");
		a.main_showMenu();
		menu = Ui.first(a.findViewById(R.id.menuBox), ListView.class);
		Ui.clickRow(menu, item(a, "我的学习轨迹"));
		StartApp.run(300);
		assertNotNull(Ui.find(a.getWindow().getDecorView(), "我的轨迹"));
		back(a);
		assertEquals(2, page(a));
	}

	/**
	 * Returns -1 when no menu item has that title.
	 */
	static int item(bobo16Activity a, String title) {
		for (int i = 0; i < a.menulist.size(); i++)
			if (a.menulist.get(i).get("itemTitle").equals(title)) return i;
		return -1;
	}

	@Test
	public void ringingPausesPlaybackAndSpeech() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		// The asset lesson and its .lrd are copied to external storage so they can be opened as a
		// local file.
		File dir = new File(Environment.getExternalStorageDirectory(), "3ebobo/call");
		dir.mkdirs();
		for (String n : new String[]{"lesson1.mp3", "lesson1.mp3.lrd"}) {
			InputStream in = a.getAssets().open("itingabc/unit1/" + n);
			FileOutputStream out = new FileOutputStream(new File(dir, n));
			byte[] b = new byte[8192];
			// Copies in 8192-byte chunks until read returns -1.
			for (int k; (k = in.read(b)) > 0;) out.write(b, 0, k);
			in.close();
			out.close();
		}
		a.full_gotoWebLesson("Local", "3ebobo/call/lesson1.mp3", "tv_local");
		StartApp.run(1000);
		MediaPlayer mp = mp(a);
		assertTrue(mp.isPlaying());
		// An off-hook state leaves playback running and only ringing pauses it; a second ringing
		// also stops speech started after the first.
		a.phoneLister.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
		assertTrue(mp.isPlaying());
		a.phoneLister.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "123");
		assertFalse(mp.isPlaying());
		a.myTTS("Good morning, Tom.");
		assertTrue((Boolean) get(a.mTts, "mSpeaking"));
		a.phoneLister.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "123");
		assertFalse((Boolean) get(a.mTts, "mSpeaking"));
	}
}
