/*
 * Runs the web library and downloads against the content server that StartApp starts. The tests
 * build library rows from a library file, open groups, books and articles, stream a lesson with
 * its captions and download it. They also cover failures that must leave no file, and the update
 * offer. Each test launches its own activity in the book build (launch()) or the general build
 * (launch(0)), and waits with StartApp.run for background fetches. Network and proxy settings a
 * test changes are put back, because later tests share the JVM's system properties.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The web library (tab 3), its books and web lessons, and the update notice. */
@RunWith(RobolectricTestRunner.class)
public class WebLibraryTest {
	/**
	 * Argument for WebSite_OpenBookFace: the cover URL of book b4 in group g2, then after # a
	 * group id and after | a title.
	 */
	static final String B4 = "http://web.example/library/g2/b4/bookface.jpg#g2|美文欣赏...";

	/**
	 * Reads any field declared in the object's own class, private or not; getDeclaredField does
	 * not search superclasses, so an inherited name throws NoSuchFieldException.
	 */
	static Object field(Object o, String n) throws Exception {
		java.lang.reflect.Field x = o.getClass().getDeclaredField(n);
		x.setAccessible(true);
		return x.get(o);
	}

	static File ext(String p) {
		return new File(Environment.getExternalStorageDirectory(), p);
	}

	static void openLibraryTab(bobo16Activity a) throws Exception {
		((ViewPager) a.findViewById(R.id.myPager)).setCurrentItem(2);
		StartApp.run(2500);
	}

	static void assertCover(View row, int id) {
		ImageView v = (ImageView) row.findViewById(id);
		// A cover still made from clearblack means no picture was loaded into it.
		assertNotEquals(R.drawable.clearblack, shadowOf(v.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void libraryListsGroupsWithCoversAndOpensAGroupAndABook() throws Exception {
		bobo16Activity a = StartApp.launch();
		openLibraryTab(a);
		Library_MainList lib = a.mLibraryList;
		// Each group gives a header row followed by rows of two books, so row 3 is a two-book row
		// and both of its covers are checked.
		assertEquals("听力入门 | 更多 | \n    日常会话 | 初级 | 旅行英语 | 中级 | \n    美文欣赏... | \n    英文短文 | 阅读 | 名人小故事 | 阅读 | \n    ",
				StartApp.texts(lib));
		View row = lib.getAdapter().getView(3, null, lib);
		assertCover(row, R.id.leftPic);
		assertCover(row, R.id.rightPic);
		// The left box of header row 2 opens that group's books in mSubList.
		lib.getAdapter().getView(2, null, lib).findViewById(R.id.leftItemsBox).performClick();
		StartApp.run(1000);
		assertEquals("英文短文 | 阅读 | 名人小故事 | 阅读 | \n    ", StartApp.texts(a.mSubList));
		assertCover(a.mSubList.getAdapter().getView(0, null, a.mSubList), R.id.rightPic);
		a.mSubList.getAdapter().getView(0, null, a.mSubList).findViewById(R.id.rightItemsBox).performClick();
		StartApp.run(2000);
		assertEquals("第一单元 名人小故事 | \n    The young painter | \n    课文阅读 The young painter | \n    ",
				StartApp.texts(Ui.first(a.findViewById(R.id.mainListBox), ListView.class)));
		// The opened book leaves a file under outwave, named from host and path joined by
		// underscores.
		assertTrue(ext("3ebobo/outwave/web.example_library_g2_b4_1.pcm").exists());
		// its article row: offline with no copy it says so; online it opens, fetched and cached
		ListView list = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		// With background data off the app counts as offline; with no local copy of the article,
		// the click only shows the toast.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(false);
		Ui.clickRow(list, 2);
		StartApp.run(300);
		assertEquals("听力文件未下载，且网络未联接!", ShadowToast.getTextOfLatestToast());
		StartApp.hostNetwork();
		Ui.clickRow(list, 2);
		StartApp.run(2000);
		assertTrue(StartApp.texts(a.findViewById(R.id.articles)).startsWith("The young painter | 重点句型"));
		assertTrue(ext("3ebobo/downweb/library_g2_b4_unit1_a1.txt").exists());
	}

	// A group whose book count is odd ends in a row with only a left book; a version that is no number is passed over.
	@Test
	public void libraryWithAnOddLastGroupListsAndOpensItsLastBook() throws Exception {
		bobo16Activity a = StartApp.launch();
		FileOutputStream out = new FileOutputStream(ext("3ebobo/outwave/library.pcm"));
		// Replaces the library file with a GBK list: group g2 with two books, a curversion that is
		// no number, then group g1 with one book, which must sit alone on the left of row 3.
		out.write(("<path>书库(http://web.example/library/)\n<group>美文欣赏(g2)\n<bookface>英文短文&阅读(b3)\n"
				+ "<bookface>名人小故事&阅读(b4)\n<curversion>版本(1.5.3)\n<group>听力入门(g1)\n<bookface>日常会话&初级(b1)\n").getBytes("GBK"));
		out.close();
		openLibraryTab(a);
		Library_MainList lib = a.mLibraryList;
		assertEquals("美文欣赏 | \n    英文短文 | 阅读 | 名人小故事 | 阅读 | \n    听力入门 | \n    日常会话 | 初级 | \n    ", StartApp.texts(lib));
		lib.getAdapter().getView(3, null, lib).findViewById(R.id.leftItemsBox).performClick();
		StartApp.run(2000);
		assertTrue(StartApp.texts(a.findViewById(R.id.mainListBox)).startsWith("第一单元 日常会话 | \n    Meeting a friend"));
	}

	@Test
	public void webLessonStreamsWithCaptionsAndDownloadsForOfflineUse() throws Exception {
		bobo16Activity a = StartApp.launch();
		a.WebSite_OpenBookFace(B4);
		StartApp.run(2000);
		Ui.clickRow(Ui.first(a.findViewById(R.id.mainListBox), ListView.class), 1);
		StartApp.run(2000);
		MediaPlayer mp = (MediaPlayer) field(a, "mp");
		// The player gets the URL itself, so the lesson streams; only its .lrd caption file is
		// stored locally, and the caption at 3000 ms shows it was read.
		assertEquals(DataSource.toDataSource("http://web.example/library/g2/b4/unit1/l1.mp3"), shadowOf(mp).getDataSource());
		assertTrue(mp.isPlaying());
		File local = ext("3ebobo/downweb/library_g2_b4_unit1_l1.mp3");
		assertTrue(new File(local + ".lrd").exists());
		assertFalse(local.exists());
		assertEquals("Many of his pictures were small.", ((Lrc) field(a, "mLrc0")).getLrcText(3000).trim());

		a.onDownLoadFile();
		StartApp.run(2000);
		assertEquals("恭喜！文件成功下载!", ShadowToast.getTextOfLatestToast());
		// The downloaded file matches the served one in size, and the recent-file setting now
		// points to it.
		assertEquals(new File("stubs/content/web.example/library/g2/b4/unit1/l1.mp3").length(), local.length());
		assertEquals(1f, (Float) field(a, "curX"), 0f);
		assertEquals(local.getPath(), a.getSharedPreferences("filename_info", Context.MODE_PRIVATE).getString("mFileName0", ""));
		// A second request is refused at once, with no run needed, because the file is already
		// local.
		a.onDownLoadFile();
		assertEquals("亲!听力文件已下载，不要重复下载!", ShadowToast.getTextOfLatestToast());
	}

	// A lesson the server does not have: the download fails, says so, and leaves no file nor recent entry.
	@Test
	public void failedDownloadSaysSo() throws Exception {
		bobo16Activity a = StartApp.launch();
		a.WebSite_OpenBookFace(B4);
		StartApp.run(2000);
		a.full_gotoWebLesson("library/g2/b4/unit1", "gone.mp3", "libray_book_");
		StartApp.run(1000);
		String recent = a.getSharedPreferences("filename_info", Context.MODE_PRIVATE).getString("mFileName0", "");
		a.onDownLoadFile();
		StartApp.run(2000);
		assertEquals("提示：文件下载错误!", ShadowToast.getTextOfLatestToast());
		// File.length is 0 for a missing file as well as an empty one, so either passes here.
		assertEquals(0, ext("3ebobo/downweb/library_g2_b4_unit1_gone.mp3").length());
		assertEquals(recent, a.getSharedPreferences("filename_info", Context.MODE_PRIVATE).getString("mFileName0", ""));
		// the connection breaks off in the middle of the file: no part of it is kept (a kept part would count as downloaded)
		java.net.ServerSocket server = new java.net.ServerSocket(0);
		new Thread(() -> {
			try (java.net.Socket c = server.accept()) {
				c.getInputStream().read(new byte[4096]);
				c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
				c.getOutputStream().write(new byte[20000]);
				c.setSoLinger(true, 0);
			} catch (Exception e) { }
		}).start();
		String port = System.getProperty("http.proxyPort");
		// Routes the app's HTTP through that socket; the old port is restored in finally so later
		// tests reach the content server again.
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		try {
			a.onDownLoadFile();
			StartApp.run(2000);
		} finally {
			System.setProperty("http.proxyPort", port);
			server.close();
		}
		assertEquals("提示：文件下载错误!", ShadowToast.getTextOfLatestToast());
		assertFalse(ext("3ebobo/downweb/library_g2_b4_unit1_gone.mp3").exists());
	}

	// library.txt's <curversion> (153) is newer than the app's (152): the general build offers the update.
	@Test
	public void newerVersionInTheLibraryOffersTheUpdate() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		// The general build checks the version during start-up, so the offer is already showing
		// when launch returns.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否下载更新?", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.run(2000);
		File apk = ext("Download/newcontent2.apk");
		// Yes saves the APK under Download at the served file's size, then hands it on through an
		// ACTION_VIEW intent with the package-archive type.
		assertEquals(new File("stubs/content/web.example/newcontent2.apk").length(), apk.length());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertTrue(i.getData().getPath().endsWith("Download/newcontent2.apk"));
	}

	// The book build never offers it, and the general build offers it only for a newer version, once.
	@Test
	public void updateIsOfferedOnlyForANewerVersionInTheGeneralBuild() throws Exception {
		bobo16Activity a = StartApp.launch();
		openLibraryTab(a);
		// The book build shows no dialog even after the library, which holds curversion, has
		// loaded.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		a.mBookID = 0;
		a.checkVersion(152);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With mBookID 0 it acts as the general build: 152 brings no offer and 153 brings one.
		a.checkVersion(153);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.reset();
		// After that first offer, even the newer 154 brings no dialog.
		a.checkVersion(154);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
