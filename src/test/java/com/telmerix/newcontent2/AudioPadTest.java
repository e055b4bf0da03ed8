/*
 * Robolectric tests that open the first lesson from the book's list and drive its player through
 * touches on bk, reading results as view texts that StartApp.texts ends with " | ". The static a,
 * p and bk are shared by every helper, so open() or pad() must run before any tap, swipe, tab or
 * box call. After a fresh launch, pad() must run again.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

/** Jobs of the lesson player (fullAudioPad), opened from the book's lesson list: lesson1 = unit1/lesson1.mp3 with its .lrd. */
@RunWith(RobolectricTestRunner.class)
public class AudioPadTest {
	static bobo16Activity a;
	static fullAudioPad p;
	static View bk;

	/**
	 * Moves the pager to page 1, the lesson list, clicks its first row and lets 1500 ms run before
	 * looking up the player.
	 */
	static void open() throws Exception {
		a = StartApp.launch();
		((ViewPager) a.findViewById(R.id.myPager)).setCurrentItem(1);
		StartApp.run(500);
		Ui.clickRow(Ui.first(a.findViewById(R.id.listBox02), ListView.class), 0);
		StartApp.run(1500);
		pad();
	}

	static void pad() {
		p = Ui.first(a.getWindow().getDecorView(), fullAudioPad.class);
		// On bk, a tap at x 50 pauses or resumes playback and, while looping, ends the loop; a tap
		// at x 250 starts sentence looping.
		bk = ((ViewGroup) p.findViewById(R.id.BottomBox1)).getChildAt(0);
	}

	/**
	 * Sends only a down and an up 50 ms apart, with no move events, so the view sees just the
	 * start and end points at y 20.
	 */
	static void swipe(View v, float x1, float x2) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 20, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, 20, 0));
		StartApp.run(200);
	}

	/**
	 * The 1500 ms run between down and up lets a long-press timeout fire before the release.
	 */
	static void longPress(View v) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		StartApp.run(1500);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 20, 0));
	}

	static void tap(View v, float x) throws Exception {
		Ui.touchAt(v, x, 20);
		StartApp.run(200);
	}

	static void tab(String name) throws Exception {
		Ui.touch(Ui.find(p.findViewById(R.id.daohangbox), name));
		StartApp.run(500);
	}

	static String box(int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) b.append(StartApp.texts(p.findViewById(id)));
		return b.toString();
	}

	static String time() {
		return box(R.id.timeBox);
	}

	/**
	 * Looks at the first three cells of the lettertable's first row. With right true it returns
	 * the cell showing c; otherwise it returns the first cell showing anything else, and null when
	 * no cell fits.
	 */
	static TextView letter(char c, boolean right) {
		ViewGroup row = (ViewGroup) ((ViewGroup) p.findViewById(R.id.lettertable)).getChildAt(0);
		for (int i = 0; i < 3; i++) {
			TextView t = (TextView) row.getChildAt(i);
			if (t.getText().toString().equals(String.valueOf(c)) == right) return t;
		}
		return null;
	}

	static void openSpeakPad() throws Exception {
		open();
		tap(bk, 250);
		swipe(bk, 250, 150);
		tab("口语");
		menuRow("合并与导出");
	}

	static void menuRow(String title) throws Exception {
		// Touches the third top button only when topbtnsbox holds a myImageBtn; otherwise Ui.touch
		// gets null. Then every menu row whose text contains title is clicked, not just the first.
		Ui.touch(Ui.first(p.findViewById(R.id.topbtnsbox), myImageBtn.class) == null ? null : ((ViewGroup) p.findViewById(R.id.topbtnsbox)).getChildAt(2));
		StartApp.run(300);
		ListView l = Ui.first(p.findViewById(R.id.menuBox4), ListView.class);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i).toString().contains(title)) Ui.clickRow(l, i);
		StartApp.run(300);
	}

	// The samples the microphone gave the last recorder that read.
	static volatile int fed;
	/**
	 * When a different recorder reads, the count restarts from zero, so fed covers only the newest
	 * recording's samples.
	 */
	static volatile Object fedTo;

	// The host's microphone: a 16-bit tone of +-3000 in steps of 20 samples, at the real rate.
	static void feedMicrophone() {
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			int n;

			public int readInShortArray(short[] b, int off, int size, boolean blocking) {
				// Sleeping size * 1000 / 11025 ms keeps a pace of 11025 samples a second, so 1024
				// samples wait 92 ms.
				try { Thread.sleep(size * 1000L / 11025); } catch (Exception e) {}
				// Samples 0 to 19 are 3000 and samples 20 to 39 are -3000, and so on, giving a
				// square wave with a 40-sample period.
				for (int i = 0; i < size; i++) b[off + i] = (short) ((n++ / 20) % 2 == 0 ? 3000 : -3000);
				if (fedTo != r) { fedTo = r; fed = 0; }
				fed += size;
				return size;
			}
		});
	}

	// The recording holds every sample the microphone gave, 2 bytes each.
	static void assertWhole(String wave) {
		// For example, 44100 samples fed means an 88200-byte file under external storage.
		assertEquals(2L * fed, new java.io.File(android.os.Environment.getExternalStorageDirectory(), wave).length());
	}

	@Test
	public void playWithCaptions() throws Exception {
		open();
		assertTrue(a.isPlaying());
		assertEquals("Good morning, Tom. | ", box(R.id.lessonBox02));
		assertEquals("00:01 | ", time());
		tap(bk, 50);
		assertFalse(a.isPlaying());
		tap(bk, 50);
		assertTrue(a.isPlaying());
		Ui.touchAt(p.mSeekBar, p.mSeekBar.getWidth() / 2, 5);
		StartApp.run(600);
		assertEquals("00:10 | ", time());
		assertEquals("I am very well. It is a nice day. | ", box(R.id.lessonBox02));
		// the screen is kept on while the lesson is in front, and no longer once it is left
		android.os.PowerManager.WakeLock w = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
		assertTrue(w.isHeld());
		StartApp.last.pause();
		assertFalse(w.isHeld());
		StartApp.last.resume();
		assertTrue(w.isHeld());
		a.OnBtnReturnMain_OnKey();
		StartApp.run(300);
		assertFalse(w.isHeld());
	}

	@Test
	public void sentenceLoops() throws Exception {
		// The loop count and think time are written before open() and cleared just after it. This
		// test sees 2 passes and 1000 ms, and later tests start without them.
		SharedPreferences u = RuntimeEnvironment.getApplication().getSharedPreferences("user3_info", 0);
		u.edit().putInt("fudutimes", 2).putInt("thinktime", 1000).commit();
		open();
		u.edit().clear().commit();
		swipe(bk, 50, 150);
		assertEquals("00:00 | ", time());
		swipe(bk, 50, 10);
		assertEquals("00:03 | ", time());
		tap(bk, 250);
		assertTrue(p.isLoop);
		assertEquals("2/6 | ", time());
		swipe(bk, 250, 150);
		assertEquals("3/6 | ", time());
		assertEquals("I am fine, thank you. And you? | ", box(R.id.lessonBox02));
		swipe(bk, 150, 250);
		assertEquals("2/6 | ", time());
		assertEquals(2, a.mAutoTimes_Setted);
		assertEquals(1000, a.mThinkTime);
		Ui.touchAt(p.mWavePad, 100, 5);
		// two passes with a think pause after each, then the next sentence: the player's states, and its rewinds
		String seen = "";
		int back = 0;
		// Samples the player every 100 ms, up to 120 times, until sentence 3 plays. Each new state
		// is appended as the sentence followed by + when playing or - when paused, and a drop of
		// more than 1000 ms in position counts as a rewind.
		for (int i = 0, t0 = a.getCurPosition(); i < 120 && !seen.endsWith("3/6 +"); i++, t0 = a.getCurPosition()) {
			StartApp.run(100);
			String s = time().replace(" | ", a.isPlaying() ? " +" : " -");
			if (!seen.endsWith(s)) seen += "," + s;
			if (a.getCurPosition() < t0 - 1000) back++;
		}
		// The expected states are pass one, a think pause, then pass two with one rewind between
		// the passes; after that the player moves to sentence 3 while paused, then plays it.
		assertEquals(",2/6 +,2/6 -,2/6 +,3/6 -,3/6 +", seen);
		assertEquals(1, back);
		assertEquals(6100, p.mLoopBegin);
		assertEquals("I am fine, thank you. And you? | ", box(R.id.lessonBox02));
		int w = p.mWavePad.getWidth();
		// A swipe over the left half of the wave pad sets a sub-loop. 2500 ms later the position
		// must lie between the loop start and the loop's midpoint, with 200 ms of slack.
		swipe(p.mWavePad, 0, w / 2);
		assertTrue(a.isSeg2Loop);
		StartApp.run(2500);
		int t = a.getCurPosition();
		assertTrue("" + t, t >= p.mLoopBegin && t <= (p.mLoopBegin + p.mLoopEnd) / 2 + 200);
		// A tap at x 50 ends both loops, and the time box returns to an mm:ss clock.
		tap(bk, 50);
		assertFalse(p.isLoop);
		assertFalse(a.isSeg2Loop);
		assertTrue(time(), time().matches("00:\\d\\d \\| "));
	}

	// A lesson left while it waits between two passes of its second sentence reopens looping that sentence.
	@Test
	public void lessonLeftInALoopReopensOnItsSentence() throws Exception {
		// A 5000 ms think time keeps the player paused long enough for loopSecondSentenceAndLeave
		// to see the pause and leave through the first top button.
		RuntimeEnvironment.getApplication().getSharedPreferences("user3_info", 0).edit().putInt("thinktime", 5000).commit();
		open();
		loopSecondSentenceAndLeave("2/6 | ");
		open();
		assertEquals("2/6 | Good morning, Mary. How are you today? | ", time() + box(R.id.lessonBox02));
		LocalMediaTest.media("Download/s.mp3", 1);
		LocalMediaTest.write("Download/s.lrc", "[00:00.00]One.\n[00:03.50]Two.\n[00:07.00]Three.\n", "GBK");
		a = StartApp.launch(0);
		LocalMediaTest.home(a, "下载目录");
		LocalMediaTest.tap(a, "s.mp3");
		pad();
		loopSecondSentenceAndLeave("2/3 | ");
		LocalMediaTest.home(a, "我的播放记录");
		LocalMediaTest.tap(a, "本地: s.mp3");
		pad();
		assertEquals("2/3 | Two. | ", time() + box(R.id.lessonBox02));
	}

	static void loopSecondSentenceAndLeave(String pos) throws Exception {
		tap(bk, 250);
		swipe(bk, 250, 150);
		assertEquals(pos, time());
		Ui.waitFor(() -> !a.isPlaying(), 6000);
		Ui.touch(((ViewGroup) p.findViewById(R.id.topbtnsbox)).getChildAt(0));
		StartApp.run(500);
	}

	@Test
	public void readingAndListening() throws Exception {
		open();
		tab("阅读");
		String page1 = box(R.id.lessonTitle, R.id.lrctext, R.id.lessonBox01);
		assertTrue(page1, page1.contains("Lesson 1 Good Morning") && page1.contains("Let us go to school together."));
		tab("倾听");
		TextView cap = (TextView) ((ViewGroup) p.findViewById(R.id.lessonBox02)).getChildAt(0);
		// A tap near the caption's left edge looks up its first word.
		tap(cap, 10);
		assertTrue(box(R.id.wordMean).matches("good\\s+好的 \\| "));
		longPress(cap);
		// Outside loop mode a long press opens no dialog; once the tap at 250 starts looping, a
		// long press asks to save the sentence.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(bk, 250);
		longPress(cap);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.run(200);
		Cursor c = new myWordLib(a, "wordlib.db", null, 1).getReadableDatabase().rawQuery("select seg,localpath,segbegin,segend from wordlib", null);
		assertTrue(c.moveToFirst());
		// The saved row must hold the caption text, the lesson path, and the loop bounds as its
		// begin and end.
		assertEquals(box(R.id.lessonBox02) + "unit1/lesson1.mp3|" + p.mLoopBegin + "|" + p.mLoopEnd, c.getString(0) + " | " + c.getString(1) + "|" + c.getInt(2) + "|" + c.getInt(3));
		c.close();
	}

	@Test
	public void spelling() throws Exception {
		open();
		tap(bk, 250);
		tab("拼写");
		// Stars hide the first word of the first sentence. A wrong letter costs 3 points, and
		// spelling the word brings the total to -3 + 3 + 10 = 10.
		assertEquals("**** morning, tom. | 请点击正确字母 | ", box(R.id.starBox, R.id.capBox));
		Ui.touch(letter('g', false));
		assertEquals(-3, a.mRecord.getTingFen());
		for (char ch : "good".toCharArray()) Ui.touch(letter(ch, true));
		assertEquals(-3 + 3 + 10, a.mRecord.getTingFen());
		assertEquals("请听下一句！ | Good morning, Tom. | ", box(R.id.starBox, R.id.capBox));
		menuRow("全部拼写");
		assertEquals("**** *******, ***. | ", box(R.id.starBox));
		assertEquals(1, a.getSharedPreferences("user1_info", 0).getInt("pinWords", 0));
		a.getSharedPreferences("user1_info", 0).edit().remove("pinWords").commit();
	}

	@Test
	public void speaking() throws Exception {
		feedMicrophone();
		open();
		tap(bk, 250);
		swipe(bk, 250, 150);
		tab("口语");
		Ui.touch(Ui.find(p.findViewById(R.id.saybtntable), "录音"));
		StartApp.run(4500);
		assertEquals(0, p.isRecord);
		// 4500 ms after recording starts, isRecord is back to 0 and the wave file holds every
		// sample fed.
		assertWhole(p.outWaveName);
		String got = box(R.id.saytipBox);
		assertTrue(got, got.matches("加\\d+分 \\| "));
		int fen = a.mRecord.getShuoFen();
		assertEquals(got, "加" + fen + "分 | ");
		assertEquals(fen + "分 | ", box(R.id.sayfenBox));
		// The property supplies the dictation result for the read-aloud button and is cleared
		// right after; this reading scores 35 more points.
		System.setProperty("iflytek.dictation", "good morning Mary how are you today");
		Ui.touch(Ui.find(p.findViewById(R.id.saybtntable), "朗读"));
		StartApp.run(1000);
		System.clearProperty("iflytek.dictation");
		assertEquals(fen + 35, a.mRecord.getShuoFen());
		assertTrue(box(R.id.caption04), box(R.id.caption04).contains("朗读:good morning Mary how are you today"));
		Ui.touch(p.mRecordPad);
		StartApp.run(300);
		assertEquals(2, p.isRecord);
		assertTrue(p.getAudioTrackPos() >= 0);
	}
}
