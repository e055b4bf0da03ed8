/*
 * Drives the activity under Robolectric against files written onto the shadowed external storage,
 * then checks toasts, screen text and private fields read by reflection. The helpers media and
 * write build the storage before StartApp.launch(0) runs. Tests then open entries with home and
 * tap, and read results through screen, get and points. Every click made through tap is followed
 * by StartApp.run(600) before the next assertion.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.ListView;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Local media of the general build: the local home list, search and browse, recent files and resume, e-books and wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
	/**
	 * Relative path, so the tests must run with the module root as working directory; media reads
	 * it afresh on each call.
	 */
	static final File MP3 = new File("src/main/assets/itingabc/unit1/lesson1.mp3");

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restore() {
		StartApp.hostMedia(20000);
	}

	/**
	 * The same relative path names both the file a test writes and the path it expects back from
	 * the activity, as in sd("Download/a.mp3").getPath().
	 */
	static File sd(String p) { return new File(Environment.getExternalStorageDirectory(), p); }

	// copies of lesson1.mp3; search lists only files of 100000 bytes or more
	static File media(String p, int copies) throws Exception {
		// The source is read once and written copies times back to back, so 13 copies make x.mp3
		// show up in search while the single copy in small.mp3 keeps it out.
		byte[] b = Files.readAllBytes(MP3.toPath());
		File f = sd(p);
		// Missing folders are created and the mkdirs result is ignored; an existing file is
		// truncated by the stream.
		f.getParentFile().mkdirs();
		try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { for (int i = 0; i < copies; i++) o.write(b); }
		return f;
	}

	static void write(String p, String text, String cs) throws Exception {
		sd(p).getParentFile().mkdirs();
		// The text is encoded with charset cs, so captions can be stored as GBK or UTF-8, with a
		// leading U+FEFF where the caller includes one.
		Files.write(sd(p).toPath(), text.getBytes(cs));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		// getDeclaredField looks only at o's runtime class, not its superclasses, so a field
		// declared higher up ends the test with NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		// The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
		// assigns the result.
		return (T) f.get(o);
	}

	static String screen(bobo16Activity a) { return StartApp.texts(a.getWindow().getDecorView()); }

	// taps the row of the local home list whose title is name
	static void home(bobo16Activity a, String name) throws Exception {
		// Returning to the local list first lets home work from any screen; the home rows are in
		// listBox01, while lists opened from them appear in mainListBox.
		a.return_local();
		StartApp.run(200);
		tap(Ui.first(a.findViewById(R.id.listBox01), ListView.class), name);
	}

	// taps the row of the list on screen whose title is name
	static void tap(bobo16Activity a, String name) throws Exception {
		tap(Ui.first(a.findViewById(R.id.mainListBox), ListView.class), name);
	}

	static void tap(ListView l, String name) throws Exception {
		// Only an exact match on the itemTitle key of each adapter map counts, and only the first
		// matching row is clicked.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (name.equals(((Map<?, ?>) l.getAdapter().getItem(i)).get("itemTitle"))) {
				Ui.clickRow(l, i);
				StartApp.run(600);
				return;
			}
		// Reached only when no row matched; the message lists what the list held.
		fail(name + " not in " + StartApp.texts(l));
	}

	static String points(bobo16Activity a) throws Exception {
		// The toString of mLrc0's points map, e.g. {1000=你好 one, 5500=two}, with start times in
		// milliseconds in ascending order.
		return get(get(a, "mLrc0"), "mPoints").toString();
	}

	@Test
	public void localHomeListOpensWhatItNames() throws Exception {
		media("Download/a.mp3", 13);
		media("3ebobo/downweb/b.mp3", 1);
		bobo16Activity a = StartApp.launch(0);
		home(a, "常用路径");
		// Before any folder has been opened this entry only toasts; after Download is browsed, it
		// lists that folder's path.
		assertEquals("亲，您没打开过任何目录!", ShadowToast.getTextOfLatestToast());
		home(a, "下载目录");
		assertTrue(screen(a), screen(a).contains("下载目录 | a.mp3 | 无字幕文件"));
		tap(a, "a.mp3");
		assertEquals(sd("Download/a.mp3").getPath(), get(a, "mLocalPath"));
		a.OnBtnReturnMain_OnKey();
		// Each pair is a home entry and a fragment its screen must show, following from the files
		// made above: a.mp3 in Download, b.mp3 in 3ebobo/downweb, and a.mp3 as the only file
		// played.
		String[][] rows = {{"我的播放记录", "我的记录 | 本地: a.mp3"}, {"添加本地文件", "搜索影音文件 | a.mp3 | 无字幕文件"},
				{"我的精华本", "我的精华 | 共0项"}, {"搜索影音目录", "download | 1文件"}, {"手工查找文件", "Download | 1文件,0文件夹"},
				{"缓存目录", "缓存目录 | b.mp3"}, {"帮助文档", "帮助文档"}, {"常用路径", "常用目录 | " + sd("Download").getPath()}};
		for (String[] r : rows) {
			home(a, r[0]);
			assertTrue(r[0] + ": " + screen(a), screen(a).contains(r[1]));
		}
		tap(a, sd("Download").getPath());
		assertTrue(screen(a), screen(a).contains("Download | a.mp3"));
	}

	@Test
	public void searchFindsMediaByFolderAndOpensThemWithTheirCaptions() throws Exception {
		media("Music/x.mp3", 13);
		// Only timed lines become points: [ti:Hello] gives none, [0:03.00] with its one-digit
		// minute is dropped, the blank line is skipped and [00:45.00] is kept, leaving the four
		// points asserted below.
		write("Music/x.lrc", "[ti:Hello]\n[00:01.00]你好 one\n[0:03.00]bad tag\n[00:05.50]two\n\n[00:12.00]three\n[00:45.00]past the end\n", "GBK");
		media("Music/y.mp3", 13);
		// The <i> markup is stripped and the two text lines of cue 1 are joined by a space, giving
		// 2000=srt one second line and 8500=中文 two, keyed by start time only.
		write("Music/y.srt", "\uFEFF1\n00:00:02,000 --> 00:00:04,000\n<i>srt</i> one\nsecond line\n\n2\n00:00:08,500 --> 00:00:10,000\n中文 two\n", "UTF-8");
		media("Music/z.mp3", 13);
		media("Music/small.mp3", 1);
		bobo16Activity a = StartApp.launch(0);
		home(a, "添加本地文件");
		String s = screen(a);
		assertTrue(s, s.contains("y.mp3 | 有srt字幕文件") && s.contains("x.mp3 | 有lrc字幕文件") && s.contains("z.mp3 | 无字幕文件"));
		assertFalse(s, s.contains("small.mp3"));
		tap(a, "x.mp3");
		assertNotNull(Ui.first(a.getWindow().getDecorView(), fullAudioPad.class));
		assertEquals("{1000=你好 one, 5500=two, 12000=three, 45000=past the end}", points(a));
		a.OnBtnReturnMain_OnKey();
		home(a, "搜索影音目录");
		// Three files, x, y and z, since small.mp3 is not counted; the folder name appears in
		// lower case.
		assertTrue(screen(a), screen(a).contains("music | 3文件"));
		ListView l = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		Ui.clickRow(l, 0);
		StartApp.run(300);
		tap(a, "y.mp3");
		assertEquals("{2000=srt one second line, 8500=中文 two}", points(a));
		assertTrue(screen(a), screen(a).contains("中文 two"));
	}

	@Test
	public void recentFileReopensWithItsTitleAtItsPositionAndLoop() throws Exception {
		media("Download/a.mp3", 1);
		media("Download/b.mp3", 1);
		write("Download/a.lrc", "\uFEFF[00:01.00]一 one\n[00:05.50]two\n[00:12.00]three\n", "UTF-8");
		bobo16Activity a = StartApp.launch(0);
		home(a, "下载目录");
		tap(a, "a.mp3");
		String path = get(a, "mLocalPath");
		assertEquals("{1000=一 one, 5500=two, 12000=three}", points(a));
		a.mpSeekTo(7000);
		StartApp.run(100);
		a.OnBtnReturnMain_OnKey();
		home(a, "下载目录");
		tap(a, "b.mp3");
		a.OnBtnReturnMain_OnKey();
		// Gives a.mp3's path the title Greetings, so the play record names it by that title.
		new filenameSql(a, "filenames.db", null, 1).addFile("Greetings", path);
		home(a, "我的播放记录");
		// b.mp3, opened last, is listed first.
		assertTrue(screen(a), screen(a).contains("我的记录 | 本地: b.mp3 | \n    本地: Greetings | \n"));
		tap(a, "本地: Greetings");
		assertEquals(path, get(a, "mLocalPath"));
		assertEquals(false, get(a, "isLoop"));
		int pos = ((MediaPlayer) get(a, "mp")).getCurrentPosition();
		// The resumed position must fall within 2000 ms above the 7000 ms seek made before
		// leaving.
		assertTrue("" + pos, pos >= 7000 && pos < 9000);
		// The loop flag is stored on leaving the player and read back from filetime.db as 1.
		a.changeToLoop();
		a.OnBtnReturnMain_OnKey();
		filetimeSql t = new filetimeSql(a, "filetime.db", null, 1);
		t.readFileTime(path);
		assertEquals(1, t.getIsLoop());
		home(a, "我的播放记录");
		// Greetings, reopened after b.mp3, now leads the list.
		assertTrue(screen(a), screen(a).contains("我的记录 | 本地: Greetings | \n    本地: b.mp3 | \n"));
		tap(a, "本地: Greetings");
		assertEquals(true, get(a, "isLoop"));
		t.readFileTime(sd("Download/none.mp3").getPath());
		// The test expects position plus loop flag to be 0 for a path that was never opened.
		assertEquals(0, t.getCurTime() + t.getIsLoop());
	}

	@Test
	public void eBookAndWallpaperArchivesUnpackAndOpen() throws Exception {
		File eb = sd("Download/demo.3eb");
		eb.getParentFile().mkdirs();
		Files.copy(new File("stubs/content/web.example/ebook/demo.3eb").toPath(), eb.toPath());
		// Three copies of one bundled picture, one in a subfolder, to check that unpacking keeps
		// folders.
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(sd("Download/pics.3ep")))) {
			for (String n : new String[] {"p1.jpg", "p2.jpg", "more/p3.jpg"}) {
				z.putNextEntry(new java.util.zip.ZipEntry(n));
				z.write(Files.readAllBytes(new File("src/main/assets/itingabc/unit1/lesson1.jpg").toPath()));
			}
		}
		bobo16Activity a = StartApp.launch(0);
		home(a, "下载目录");
		assertTrue(screen(a), screen(a).contains("pics.3ep | 壁纸压缩包(待解压)") && screen(a).contains("demo.3eb | 电子书压缩包(待解压)"));
		tap(a, "pics.3ep");
		assertEquals("壁纸成功解压缩!", ShadowToast.getTextOfLatestToast());
		// Entries keep their relative paths under 3ebobo/wallpaper, so more/p3.jpg lands in a
		// subfolder.
		assertTrue(sd("3ebobo/wallpaper/p1.jpg").length() > 0 && sd("3ebobo/wallpaper/p2.jpg").length() > 0);
		assertTrue(sd("3ebobo/wallpaper/more/p3.jpg").length() > 0);
		ListView l = Ui.first(a.findViewById(R.id.mainListBox), ListView.class);
		// Unlike tap, no StartApp.run follows this click, so the seek bar is checked at once and
		// the wait comes after.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if ("demo.3eb".equals(((Map<?, ?>) l.getAdapter().getItem(i)).get("itemTitle"))) Ui.clickRow(l, i);
		assertNotNull(Ui.first(a.findViewById(R.id.seekbarBox), mySeekBar_fullpad.class));
		StartApp.run(1000);
		// The book unpacks into 3ebobo/book/demo, named after the archive without its extension.
		assertTrue(sd("3ebobo/book/demo/unit1/e1.mp3.lrd").exists());
		assertTrue(screen(a), screen(a).contains("第一单元 问候 | \n    Hello and goodbye | 学习打招呼。"));
		Ui.clickRow(Ui.first(a.getWindow().getDecorView(), ListView.class), 1);
		StartApp.run(1000);
		assertEquals(sd("3ebobo/book/demo/unit1/e1.mp3").getPath(), get(a, "mLocalPath"));
		assertEquals("{500=Hello!, 2500=Good morning., 4500=Goodbye!, 6500=See you.}", points(a));
		String[] bk = get(get(a, "mAudioPad"), "pathWallPaper");
		// Two wallpaper entries, one of them the unpacked p1.jpg.
		assertEquals(2, bk.length);
		assertTrue(bk[0] + bk[1], (bk[0] + bk[1]).contains("3ebobo/wallpaper/p1.jpg"));
	}

	/**
	 * Native graphics mode decodes real bitmaps, so bad.jpg really fails to decode.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void archivesInCapitalsOrBrokenAreHandledAsArchives() throws Exception {
		File eb = sd("Download/UP.3EB");
		eb.getParentFile().mkdirs();
		Files.copy(new File("stubs/content/web.example/ebook/demo.3eb").toPath(), eb.toPath());
		// bad.3ep starts with the zip signature bytes PK\3\4 and no valid zip after them, while
		// text.3eb has no signature; both must end with the same error toast.
		Files.write(sd("Download/bad.3ep").toPath(), "PK\3\4 this is no zip".getBytes("GBK"));
		Files.write(sd("Download/text.3eb").toPath(), "this is no zip".getBytes("GBK"));
		write("3ebobo/wallpaper/bad.jpg", "this is no picture", "GBK");
		// Stored before launch so the activity starts with a usetimes of 5.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("user3_info", 0).edit().putInt("usetimes", 5).commit();
		bobo16Activity a = StartApp.launch(0);
		home(a, "下载目录");
		tap(a, "bad.3ep");
		assertEquals("电子书打开错误，压缩包中不能含有中文字符文件名!", ShadowToast.getTextOfLatestToast());
		// Clears the toast record so the next check cannot pass on the previous toast.
		ShadowToast.reset();
		home(a, "下载目录");
		tap(a, "text.3eb");
		StartApp.run(500);
		assertEquals("电子书打开错误，压缩包中不能含有中文字符文件名!", ShadowToast.getTextOfLatestToast());
		// A failed unpack must leave no book folder behind.
		assertFalse(sd("3ebobo/book/text").exists());
		home(a, "下载目录");
		tap(a, "UP.3EB");
		assertTrue(screen(a), screen(a).contains("第一单元 问候 | \n    Hello and goodbye"));
		Ui.clickRow(Ui.first(a.getWindow().getDecorView(), ListView.class), 2); // its article
		StartApp.run(500);
		assertTrue(StartApp.texts(a.findViewById(R.id.articles)).startsWith("Greetings | Say hello"));
		// its lesson, with only a broken wallpaper, after a few starts: the full screen shows a bundled picture
		a.OnBtnReturnMain_OnKey();
		StartApp.run(500);
		Ui.clickRow(Ui.first(a.getWindow().getDecorView(), ListView.class), 1);
		StartApp.run(1000);
		fullScreenPad f = FullScreenTest.full(a);
		assertNotNull(f);
		// A drawable is set even though the only wallpaper file cannot be decoded.
		assertNotNull(((android.widget.ImageView) get(f, "mImageBK")).getDrawable());
	}
}
