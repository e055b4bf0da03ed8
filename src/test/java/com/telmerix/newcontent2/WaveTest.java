/*
 * Plays a 34-s file with no captions and follows the breakpoint workflow. The microphone source
 * set in setUp follows the player's position, so the app's wave capture hears a silence every 1.5
 * s. The test then deletes one point by hand, loops between points, and reopens the file from the
 * play history to see the saved state come back.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static com.telmerix.newcontent2.LocalMediaTest.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

/** Media without captions: the wave per 30-s segment, automatic and hand-made breakpoints, studying with them, saving them. */
@RunWith(RobolectricTestRunner.class)
public class WaveTest {
	/**
	 * Read by the microphone source on the recording thread; null before launch returns and after
	 * tearDown, and the source's catch turns that into silence.
	 */
	static volatile bobo16Activity app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the microphone hears the media: loud for 900 ms, quiet for 600 ms of every 1.5 s of it
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				try { Thread.sleep(10); } catch (InterruptedException e) { }
				int v = 0;
				// A 1500 ms period: at position 1000, 1000 % 1500 = 1000 ≥ 900, so silence; at
				// 2000 it is 500, so 9000.
				try { v = ((MediaPlayer) get(app, "mp")).getCurrentPosition() % 1500 < 900 ? 9000 : 0; } catch (Throwable e) { }
				// Each 16-bit sample goes low byte first; the k + 1 bound stops before a trailing
				// odd byte.
				for (int k = off; k + 1 < off + n; k += 2) { b[k] = (byte) v; b[k + 1] = (byte) (v >> 8); }
				return n;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		StartApp.hostMedia(20000);
		app = null;
	}

	static List<Integer> keys(bobo16Activity a) throws Exception {
		return new ArrayList<Integer>(((TreeMap<Integer, String>) get(get(a, "mLrc0"), "mPoints")).keySet());
	}

	static void near(List<Integer> want, List<Integer> got) {
		assertEquals(got.toString(), want.size(), got.size());
		// Breakpoints come from timed playback, so each may be off by up to 100 ms; the message
		// shows the whole list found.
		for (int i = 0; i < want.size(); i++) assertTrue(got.toString(), Math.abs(want.get(i) - got.get(i)) <= 100);
	}

	@Test
	public void captionlessMediaGetsWaveBreakpointsLoopsAndSavedCaptions() throws Exception {
		File z = media("Download/z.mp3", 1);
		bobo16Activity a = app = StartApp.launch(0);
		StartApp.hostMedia(34000);
		home(a, "下载目录");
		tap(a, "z.mp3");
		assertTrue(screen(a), screen(a).contains("第1步：音波采集中..."));
		fuduview[] fv = get(a, "mFuduView_readwave");
		assertEquals(2, fv.length);
		MediaPlayer mp = get(a, "mp");
		while (mp.getCurrentPosition() < 3200) StartApp.run(50);
		a.mpSeekTo(28000);
		StartApp.run(6500);
		assertTrue(fv[0].getIsLocked() && fv[1].getIsLocked());
		assertEquals("tt", a.getSharedPreferences("islock_info", 0).getString("isLock_" + z.getPath(), ""));
		near(java.util.Arrays.asList(1300, 2800, 28300, 31300, 32800), keys(a));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.run(300);
		adjustPointPad pad = get(a, "mAdjustPad");
		assertTrue(StartApp.texts(pad), StartApp.texts(pad).startsWith("◀ 第1/2段 | "));
		View wv = get(pad, "mWaveView");
		long t0 = SystemClock.uptimeMillis();
		// Maps a point's ms to a pixel within the 30-s segment: on a 600-px view, 2800 ms gives
		// 56.
		float x = keys(a).get(1) * wv.getWidth() / 30000f;
		wv.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, 5, 0));
		// A 600 ms press on an existing point deletes it, as the next list, which lacks 2800,
		// shows.
		wv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 600, MotionEvent.ACTION_UP, x, 5, 0));
		pad.findViewById(R.id.IDone).performClick();
		StartApp.run(300);
		List<Integer> pts = keys(a);
		near(java.util.Arrays.asList(1300, 28300, 31300, 32800), pts);
		assertNotNull(get(a, "mFullPad"));
		a.mpSeekTo(pts.get(1) + 1000);
		StartApp.run(100);
		a.changeToLoop();
		// 1000 ms past the second point lies between points 1 and 2, which the loop takes as its
		// bounds.
		assertEquals(pts.get(1), get(a, "mSegBegin"));
		assertEquals(pts.get(2), get(a, "mSegEnd"));
		a.OnNextLockSeg();
		assertEquals(pts.get(2), get(a, "mSegBegin"));
		assertEquals(pts.get(3), get(a, "mSegEnd"));
		String lrc = new String(Files.readAllBytes(new File(z + ".lrc").toPath()), "GBK");
		assertEquals(4, lrc.split("\r\n").length);
		// The saved .lrc is GBK with one CRLF line per point, and the first line is just its time
		// tag: 1300 ms gives [00:01.30].
		assertTrue(lrc, lrc.startsWith(String.format("[00:%02d.%02d]\r\n", pts.get(0) / 1000, pts.get(0) % 1000 / 10)));
		String wave0 = fuduview_noShow.toLrd(pad.getWaveDate(0).toCharArray());
		a.OnBtnReturnMain_OnKey();
		home(a, "我的播放记录");
		tap(a, "本地: z.mp3");
		// Reopening from the play history must restore the same points, segment 0's wave data and
		// segment 1's lock.
		assertEquals(pts, keys(a));
		fuduview_noShow[] nv = get(a, "mFuduView");
		assertEquals(wave0, nv[0].OutportWaveData());
		assertTrue(nv[1].getIsLocked());
	}
}
