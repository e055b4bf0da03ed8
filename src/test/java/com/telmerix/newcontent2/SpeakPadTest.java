/*
 * Drives the speak pad through its whole job. It records into two lines of a lesson, merges the
 * two recordings into one raw file and exports them as a WAV whose header and byte order are
 * checked. It then rewrites both recordings in place and checks the wave drawing. Each step is
 * followed by StartApp.run so the app's handlers and timers get time to act, and each recording's
 * file name is read from outWaveName straight after that recording.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speak pad (mySpeakPad2), opened from the speaking page's merge button of lesson1. */
@RunWith(RobolectricTestRunner.class)
public class SpeakPadTest {
	@Test
	public void recordMergeExport() throws Exception {
		AudioPadTest.feedMicrophone();
		AudioPadTest.openSpeakPad();
		mySpeakPad2 s = Ui.first(AudioPadTest.a.getWindow().getDecorView(), mySpeakPad2.class);
		// The first child of topBtnsBox holds the top buttons: child 0 merges (it writes
		// 3ebobo/1.pcm) and child 1 exports (it writes 3ebobo/out.wav), as the later checks show.
		ViewGroup top = (ViewGroup) ((ViewGroup) s.findViewById(R.id.topBtnsBox)).getChildAt(0);
		ListView l = (ListView) s.findViewById(R.id.lrcseg2);
		assertEquals(6, l.getAdapter().getCount());
		assertEquals(R.drawable.wave_play, ((Map<?, ?>) l.getAdapter().getItem(1)).get("imageTitle"));
		myImageBtn speak = Ui.first(s.findViewById(R.id.table4), myImageBtn.class);
		// The hold-to-talk control is the third child of the speak button's parent; it records
		// while pressed, here for 1500 ms of app time between DOWN and UP.
		View hold = ((ViewGroup) speak.getParent()).getChildAt(2);
		long t = SystemClock.uptimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		StartApp.run(1500);
		hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
		StartApp.run(1000);
		assertTrue(AudioPadTest.fed > 11025);
		AudioPadTest.assertWhole(s.outWaveName);
		Ui.touch(speak);
		StartApp.run(500);
		// Recording ends on its own; waitFor polls isRecord in 100 ms steps for up to 15 s, and
		// the assertion after the extra second confirms it really reached 0.
		Ui.waitFor(() -> s.isRecord == 0, 15000);
		StartApp.run(1000);
		assertEquals(0, s.isRecord);
		AudioPadTest.assertWhole(s.outWaveName);
		File ext = Environment.getExternalStorageDirectory();
		byte[] l2 = Files.readAllBytes(new File(ext, s.outWaveName).toPath());
		String n2 = s.outWaveName;
		Ui.clickRow(l, 0);
		StartApp.run(300);
		assertEquals(R.drawable.wave_1, ((Map<?, ?>) l.getAdapter().getItem(1)).get("imageTitle"));
		Ui.touch(speak);
		StartApp.run(500);
		Ui.waitFor(() -> s.isRecord == 0, 15000);
		StartApp.run(1000);
		AudioPadTest.assertWhole(s.outWaveName);
		byte[] l1 = Files.readAllBytes(new File(ext, s.outWaveName).toPath());
		String n1 = s.outWaveName;
		assertTrue(l1.length > 20000 && l2.length > l1.length);
		Ui.clickRow(l, 1);
		StartApp.run(300);
		assertEquals(2, s.isRecord);
		Ui.touch(top.getChildAt(0));
		StartApp.run(300);
		assertEquals(l1.length + l2.length, new File(ext, "3ebobo/1.pcm").length());
		Ui.touch(top.getChildAt(1));
		StartApp.run(500);
		byte[] w = Files.readAllBytes(new File(ext, "3ebobo/out.wav").toPath());
		int n = l1.length + l2.length;
		ByteBuffer h = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
		// 44 + n is the canonical 44-byte header plus n data bytes; the RIFF size leaves out the
		// chunk's own first 8 bytes, so it is n + 36.
		assertEquals(44 + n, w.length);
		assertEquals("RIFF", new String(w, 0, 4, "US-ASCII"));
		assertEquals(n + 36, h.getInt(4));
		assertEquals("WAVEfmt ", new String(w, 8, 8, "US-ASCII"));
		assertEquals(16, h.getInt(16));
		assertEquals(1, h.getShort(20));
		assertEquals(1, h.getShort(22));
		assertEquals(11025, h.getInt(24));
		// Byte rate 22050 = 11025 samples/s × 1 channel × 2 bytes, which agrees with block align 2
		// and 16 bits.
		assertEquals(22050, h.getInt(28));
		assertEquals(2, h.getShort(32));
		assertEquals(16, h.getShort(34));
		assertEquals("data", new String(w, 36, 4, "US-ASCII"));
		assertEquals(n, h.getInt(40));
		// the data: line 1 then line 2, each sample little-endian (the recordings are big-endian)
		assertEquals(l1[0], w[45]);
		assertEquals(l1[1], w[44]);
		assertEquals(l2[0], w[44 + l1.length + 1]);
		assertEquals(l2[l2.length - 1], w[w.length - 2]);
		// 900 samples, an odd number of bytes a column: every column of the wave is drawn, merged and alone
		byte[] tone = new byte[1800];
		for (int i = 0; i < tone.length; i += 2) { tone[i] = 0x75; tone[i + 1] = 0x30; }
		Files.write(new File(ext, n1).toPath(), tone);
		Files.write(new File(ext, n2).toPath(), new byte[2]);
		Ui.clickRow(l, 1);
		StartApp.run(300);
		Ui.touch(top.getChildAt(0));
		StartApp.run(300);
		assertEquals(0, blankColumns(s));
		Ui.clickRow(l, 0);
		StartApp.run(300);
		assertEquals(0, blankColumns(s));
	}

	/**
	 * Counts zero heights among the first 600 columns; 1800 tone bytes over 600 columns gives 3
	 * bytes, an odd count, per column.
	 */
	static int blankColumns(mySpeakPad2 s) {
		int n = 0;
		for (int i = 0; i < 600; i++) if (s.mWavePad.waveheight[i] == 0) n++;
		return n;
	}
}
