/*
 * Unit tests of Lrc's time tags, point lookups, silence detection and file loading, and of
 * JsonParser, run without any screen.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caption rules that every lesson's loops and captions rest on (Lrc), and the dictation result (JsonParser). */
@RunWith(RobolectricTestRunner.class)
public class CaptionRulesTest {
	@Test
	public void pointsRoundTripAndNeighbours() {
		Lrc lrc = new Lrc();
		lrc.init(20000, null, "x.mp3");
		lrc.addLrcPoint("[00:01.00]", "One.");
		lrc.addLrcPoint("[00:05.35]", "Two.");
		// Tags read as minutes, seconds and hundredths, so [01:05.35] is 60000 + 5000 + 350 =
		// 65350 ms. A tag whose fields are not numbers gives -1.
		assertEquals(65350, lrc.tagToTime("[01:05.35]"));
		assertEquals(-1, lrc.tagToTime("[ab:cd]"));
		assertEquals("[00:05.35]", lrc.timeToLrcTag(5));
		assertEquals(5350, lrc.tagToTime(lrc.timeToLrcTag(5)));
		assertEquals(1000, lrc.getPrePointTime(5350));
		assertEquals(-1, lrc.getPrePointTime(0));
		// After the last point, the next point is the length given to init.
		assertEquals(20000, lrc.getNextPointTime(5350));
		assertEquals("Two.", lrc.getLrcText(5200));
		assertEquals("", lrc.getLrcText(3000));
		assertEquals("One.", lrc.getPrePreText_caption(4000));
		assertTrue(lrc.isLrcPoint(5));
		assertFalse(lrc.isLrcPoint(3));
		assertEquals(2, lrc.getSegNum0());
	}

	@Test
	public void silencesInTheWaveBecomeBreakpoints() {
		Lrc lrc = new Lrc();
		lrc.init(30000, null, "x.mp3");
		StringBuilder w = new StringBuilder();
		// 1200 levels over 30000 ms make 25 ms each, so 60 levels are 1.5 s. The ten loud runs
		// leave nine breakpoints, the first inside the first quiet run.
		for (int i = 0; i < 1200; i++) w.append((char) ((i / 60) % 2 == 0 ? 60 : 1)); // 1.5 s speech, 1.5 s quiet
		lrc.ResignPoint(0, w.toString());
		assertEquals(9, lrc.getSegNum0());
		int t = lrc.getNextPointTime(0);
		assertTrue(String.valueOf(t), t > 1500 && t < 3000);
		lrc.renew();
		assertEquals(0, lrc.getSegNum0());
	}

	@Test
	public void srtWithBomAndTagsIsRead() throws Exception {
		File f = File.createTempFile("cap", ".srt");
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
			o.write("1\r\n00:00:01,500 --> 00:00:03,000\r\n<i>Hello</i> there,\r\nTom.\r\n\r\n2\r\n00:01:02,250 --> 00:01:04,000\r\n再见\r\n".getBytes("UTF-8"));
		}
		Lrc lrc = new Lrc();
		// The three leading bytes are the UTF-8 byte order mark; a deleted file is reported as
		// GBK.
		assertEquals("UTF-8", lrc.getFileEncode(f));
		lrc.LoadSrt(f);
		// Tags are stripped and the two text lines are joined with a space; 00:01:02,250 becomes
		// 62250 ms.
		assertEquals("Hello there, Tom.", lrc.getLrcText(1500));
		assertEquals("再见", lrc.getLrcText(62250));
		f.delete();
		assertEquals("GBK", lrc.getFileEncode(f));
	}

	@Test
	public void dictationResultGivesItsWords() {
		// The words of each cw entry are joined, and text that is not JSON gives an empty string.
		assertEquals("good morning", JsonParser.parseIatResult(
				"{\"sn\":1,\"ls\":true,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"good\",\"sc\":0}]},{\"bg\":0,\"cw\":[{\"w\":\" morning\",\"sc\":0}]}]}"));
		assertEquals("", JsonParser.parseIatResult("not json"));
	}
}
