/*
 * Keeps a media file's breakpoints as a sorted map from time in ms, rounded to 10 ms, to line
 * text, and rebuilds the per-second array lrctext from it through refresh after every change.
 * Points come from LRC tags, SRT files, a private tab-separated time file, or a 30-second
 * segment's envelope via ResignPoint, and are written out as LRC, as LRD or to that time file.
 * init must run first, because it sets the duration, the owning activity and the path that the
 * array sizes, file names and LRD data depend on. A per-second char flag array is kept in shared
 * preferences under a key built from the path.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Caption lines and breakpoints (ms, 10 ms steps) of one
 * media file. The start 0 counts as a line start; lrctext holds the text in force at each
 * second (a line starting in that second wins).
 */
public class Lrc
{
	/**
	 * Indexed by second. An entry stays null for any second before the first point.
	 */
	public String[] lrctext = new String[1];
	private TreeMap<Integer, String> mPoints = new TreeMap<Integer, String>();
	private int mDuration = 0;
	private bobo16Activity mbobo = null;
	private String mPath = "";
	/**
	 * Holds one char per second, 'f' until set otherwise; init fixes its length.
	 */
	private char[] mIsHaveWave = new char[0];

	public void init(int duration, bobo16Activity inbobo, String path)
	{
		mDuration = duration;
		mbobo = inbobo;
		mPath = path;
		// A duration of 2500 ms gives 3 entries, for seconds 0, 1 and 2.
		lrctext = new String[duration / 1000 + 1];
		mIsHaveWave = new char[duration / 1000 + 1];
		for (int i = 0; i < mIsHaveWave.length; i++) mIsHaveWave[i] = 'f';
		refresh();
	}

	public int getDuration()
	{
		return mDuration;
	}

	public void renew()
	{
		mPoints.clear();
		refresh();
	}

	private void refresh()
	{
		int n = mDuration / 1000 + 1;
		// The array grows past the duration when a point lies later: duration 10000 with a point
		// at 12340 gives 13 entries.
		if (!mPoints.isEmpty()) n = Math.max(n, mPoints.lastKey() / 1000 + 1);
		String[] txt = new String[n];
		for (int s = 0; s < n; s++)
		{
			Integer k = mPoints.ceilingKey(s * 1000);
			// A point inside second s wins, and the earliest wins when there are several.
			// Otherwise the last point at or before the second's start carries over: with points
			// at 0 and 2500, seconds 2 and 3 both get the text of 2500.
			if (k == null || k >= s * 1000 + 1000) k = mPoints.floorKey(s * 1000);
			if (k != null) txt[s] = mPoints.get(k);
		}
		lrctext = txt;
	}

	private void putPoint(int ms, String text)
	{
		if (ms < 0) return;
		if (text == null) text = "";
		// Rounds to the nearest 10 ms, so 1234 becomes 1230 and 1235 becomes 1240, and line breaks
		// become single spaces. A point with an equal rounded time replaces the earlier text.
		mPoints.put((ms + 5) / 10 * 10, text.replaceAll("[\r\n]+", " "));
	}

	/** The point within 500 ms of ms that lies nearest to it, or null. */
	private Integer nearKey(int ms)
	{
		Integer f = mPoints.floorKey(ms), c = mPoints.ceilingKey(ms);
		if (f != null && ms - f > 500) f = null;
		if (c != null && c - ms > 500) c = null;
		if (f == null) return c;
		// Ties go to the earlier point: for ms 1000 with points at 700 and 1300, the result is
		// 700.
		if (c == null || ms - f <= c - ms) return f;
		return c;
	}

	public void addLrcPoint(String tag, String text)
	{
		putPoint(tagToTime(tag), text);
		refresh();
	}

	public void addTimeLine(int ms, String text)
	{
		// A point within 500 ms keeps its own time and only its text changes. Otherwise a new
		// point is added at ms, rounded to 10 ms.
		Integer k = nearKey(ms);
		if (k != null) mPoints.put(k, text.replaceAll("[\r\n]+", " "));
		else putPoint(ms, text);
		refresh();
	}

	/** "[mm:ss.xx]" (also "hh:mm:ss,mmm", brackets optional) to ms; -1 when unreadable. */
	public int tagToTime(String tag)
	{
		try
		{
			// Brackets are stripped and a comma becomes the decimal mark, so "00:01:02,500" splits
			// into 00, 01 and 02.500.
			String[] p = tag.replace("[", "").replace("]", "").replace(',', '.').trim().split(":");
			// The last field is seconds with a fraction; each earlier field is worth 60 times the
			// next. "[01:02.50]" gives 62500.
			long ms = Math.round(Double.parseDouble(p[p.length - 1].trim()) * 1000);
			int mul = 60000;
			for (int i = p.length - 2; i >= 0; i--, mul *= 60)
				ms += Integer.parseInt(p[i].trim()) * (long) mul;
			return (int) ms;
		}
		catch (Throwable e)
		{
			// Any parse error, including a null tag, gives -1, which putPoint then ignores.
			return -1;
		}
	}

	private String makeTag(int ms)
	{
		// Minutes do not wrap into hours, and hundredths are truncated: 3725340 ms gives
		// [62:05.34].
		return String.format(Locale.US, "[%02d:%02d.%02d]", ms / 60000, (ms / 1000) % 60, (ms % 1000) / 10);
	}

	/** The tag of the line starting in second sec, exact to its point. */
	public String timeToLrcTag(int sec)
	{
		Integer k = mPoints.ceilingKey(sec * 1000);
		// When no point starts within the second, the tag falls back to the second's start: sec 7
		// with the next point at 8200 gives [00:07.00].
		if (k == null || k >= sec * 1000 + 1000) k = sec * 1000;
		return makeTag(k);
	}

	public boolean isLrcPoint(int sec)
	{
		Integer k = mPoints.ceilingKey(sec * 1000);
		// True only when a point starts inside second sec and sec indexes lrctext.
		return sec >= 0 && sec < lrctext.length && k != null && k < sec * 1000 + 1000;
	}

	public int getPrePointTime(int ms)
	{
		Integer k = mPoints.lowerKey(ms);
		if (k != null) return k;
		// With no earlier point, a positive ms returns 0 as the file start and any other ms
		// returns -1.
		return ms > 0 ? 0 : -1;
	}

	public int getNextPointTime(int ms)
	{
		Integer k = mPoints.higherKey(ms);
		if (k != null) return k;
		// With no later point, the duration closes the last line.
		return mDuration;
	}

	public String getLrcText(int ms)
	{
		// Only a point within 500 ms counts, unlike getPrePreText_caption, which takes the last
		// point at or before ms however far back it is.
		Integer k = nearKey(ms);
		return k == null ? "" : mPoints.get(k);
	}

	public String getPrePreText_caption(int ms)
	{
		Map.Entry<Integer, String> e = mPoints.floorEntry(ms);
		return e == null ? "" : e.getValue();
	}

	/** "line/lines" of the line in force at ms. */
	public String getSegPosStr(int ms)
	{
		// Counts the points at or before ms: with points at 0, 4000 and 9000 and ms 5000, it reads
		// "2/3".
		return mPoints.headMap(ms, true).size() + "/" + mPoints.size();
	}

	public int getSegNum0()
	{
		return mPoints.size();
	}

	/**
	 * Re-derives the untexted points of 30-s segment seg from its envelope (40 samples a second):
	 * a quiet stretch of at least 250 ms before speech gives a point just before the speech.
	 */
	public int ResignPoint(int seg, String wave)
	{
		int base = seg * 30000;
		int n = Math.min(wave.length(), fuduview_noShow.WAVELEN);
		// Samples are capped at WAVELEN and, when the duration is known, at the segment's
		// remaining length: duration 70000 in segment 2 leaves (70000-60000)*40/1000 = 400
		// samples.
		if (mDuration > 0) n = Math.min(n, (mDuration - base) * 40 / 1000);
		if (n <= 0) return 0;
		int lo = Integer.MAX_VALUE, hi = 0;
		for (int i = 0; i < n; i++)
		{
			lo = Math.min(lo, wave.charAt(i));
			hi = Math.max(hi, wave.charAt(i));
		}
		// A nearly flat envelope, with a range under 3, yields no points and leaves the existing
		// ones untouched.
		if (hi - lo < 3) return 0;
		// The quiet threshold sits a fifth of the way up the range: lo 2 and hi 52 give 12.
		int th = lo + (hi - lo) / 5;
		// Points without text in this segment are dropped before the points are derived again.
		// Points that carry text are kept.
		Iterator<Map.Entry<Integer, String>> it = mPoints.subMap(base, base + 30000).entrySet().iterator();
		while (it.hasNext())
		{
			if (it.next().getValue().equals("")) it.remove();
		}
		int i = 0;
		while (i < n)
		{
			if (wave.charAt(i) > th) { i++; continue; }
			int s = i;
			while (i < n && wave.charAt(i) <= th) i++;
			// A quiet run that reaches the last sample has no speech after it and gives no point.
			if (i >= n) break;
			// A run needs at least 10 quiet samples (250 ms), or only 2 when it starts the
			// segment.
			if (i - s < (s == 0 ? 2 : 10)) continue;
			// The point lands up to 8 samples (200 ms) before the speech, rounded to 10 ms. A
			// quiet run over samples 100 to 139 in segment 1 gives 30000 + 132*25 = 33300.
			int t = (base + Math.max(s, i - 8) * 25 + 5) / 10 * 10;
			Integer f = mPoints.floorKey(t), c = mPoints.ceilingKey(t);
			// A new point must be at least 1000 ms from every existing point, so kept texted
			// points and points added earlier in this loop suppress close candidates.
			if ((f == null || t - f >= 1000) && (c == null || c - t >= 1000)) putPoint(t, "");
		}
		refresh();
		// Returns the segment's point count after the points are derived again, texted points
		// included.
		return mPoints.subMap(base, base + 30000).size();
	}

	public String getFileEncode(File file)
	{
		try
		{
			byte[] b = new byte[3];
			FileInputStream in = new FileInputStream(file);
			int n = in.read(b);
			in.close();
			// Only a byte-order mark is recognised. A file without one, or one that cannot be
			// read, is taken as GBK.
			if (n >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF) return "UTF-8";
			if (n >= 2 && (((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE) || ((b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF))) return "UTF-16";
		}
		catch (Throwable e)
		{
		}
		return "GBK";
	}

	public void LoadSrt(File file)
	{
		try
		{
			// Cues merge into the existing points, and a cue at an existing rounded time replaces
			// its text.
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), getFileEncode(file)));
			String line, text = "";
			int start = -1;
			while ((line = br.readLine()) != null)
			{
				// Drops a byte-order mark that the decoder leaves in the text.
				line = line.replace("\uFEFF", "").trim();
				int k = line.indexOf("-->");
				// A timing line closes any pending cue and starts a new one at the time left of
				// the arrow. The end time is ignored.
				if (k > 0)
				{
					if (start >= 0) putPoint(start, text);
					start = tagToTime(line.substring(0, k));
					text = "";
				}
				else if (line.equals(""))
				{
					// A blank line ends the cue, so lines up to the next timing line, such as a
					// cue number, are skipped.
					if (start >= 0) putPoint(start, text);
					start = -1;
					text = "";
				}
				else if (start >= 0)
				{
					// Markup tags are stripped, and cue text spread over several lines is joined
					// with spaces.
					line = line.replaceAll("<[^>]*>", "");
					text = text.equals("") ? line : text + " " + line;
				}
			}
			// Flushes the last cue when the file ends without a blank line.
			if (start >= 0) putPoint(start, text);
			br.close();
		}
		catch (Throwable e)
		{
		}
		// Points read before a failure are kept and still reach lrctext.
		refresh();
	}

	private void writeLines(Writer w) throws java.io.IOException
	{
		for (Map.Entry<Integer, String> e : mPoints.entrySet())
			w.write(makeTag(e.getKey()) + e.getValue() + "\r\n");
	}

	public boolean saveLrcFile(String path)
	{
		try
		{
			// Writes every point as an LRC line in GBK with CRLF line endings. Any I/O failure
			// returns false.
			Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "GBK"));
			writeLines(w);
			w.close();
			return true;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	/** Title, lines, then each segment's wave as "(N)data". */
	public boolean saveLrdFile(String path)
	{
		try
		{
			Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "GBK"));
			if (mbobo != null && mbobo.mTitle != null && !mbobo.mTitle.equals(""))
				w.write("<title>" + mbobo.mTitle + "\r\n");
			writeLines(w);
			// Writes one wave line per 30-s segment, for segments 0 to duration/30000. Empty or
			// failing segments are skipped, so the numbering can have gaps.
			for (int i = 0; mbobo != null && i <= mDuration / 30000; i++)
			{
				String d = "";
				try
				{
					d = mbobo.getLrdData(i);
				}
				catch (Throwable e)
				{
				}
				if (d != null && !d.equals("")) w.write("(" + i + ")" + d + "\r\n");
			}
			w.close();
			return true;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	/** Loads points saved by saveTimeFile ("ms<TAB>text" lines, GBK); false when none. */
	public boolean readTimeFile(String name)
	{
		int num = 0;
		try
		{
			// Reads from the activity's private files. A missing file or a malformed number stops
			// the reading and keeps what was already loaded.
			BufferedReader br = new BufferedReader(new InputStreamReader(mbobo.openFileInput(name), "GBK"));
			String line;
			while ((line = br.readLine()) != null)
			{
				int k = line.indexOf('\t');
				// Lines without a tab, or starting with one, are skipped.
				if (k <= 0) continue;
				putPoint(Integer.parseInt(line.substring(0, k)), line.substring(k + 1));
				num++;
			}
			br.close();
		}
		catch (Throwable e)
		{
		}
		refresh();
		return num > 0;
	}

	public void saveTimeFile(String name)
	{
		try
		{
			// Writes the exact point times in ms, which readTimeFile restores. Failures are
			// dropped without notice.
			Writer w = new BufferedWriter(new OutputStreamWriter(mbobo.openFileOutput(name, Context.MODE_PRIVATE), "GBK"));
			for (Map.Entry<Integer, String> e : mPoints.entrySet())
				w.write(e.getKey() + "\t" + e.getValue() + "\r\n");
			w.close();
		}
		catch (Throwable e)
		{
		}
	}

	public void readIsHaveWave()
	{
		if (mbobo == null) return;
		String s = mbobo.getSharedPreferences("iswave_info", Context.MODE_PRIVATE).getString("isWave_" + mPath, "");
		// Stored chars overwrite the flags up to the shorter of the two lengths, so a shorter
		// stored string leaves the later seconds at 'f'.
		for (int i = 0; i < s.length() && i < mIsHaveWave.length; i++) mIsHaveWave[i] = s.charAt(i);
	}

	public void saveIsHaveWave()
	{
		if (mbobo == null) return;
		SharedPreferences.Editor editor = mbobo.getSharedPreferences("iswave_info", Context.MODE_PRIVATE).edit();
		editor.putString("isWave_" + mPath, new String(mIsHaveWave));
		editor.commit();
	}

	public void setIsHaveWave(int sec, char c)
	{
		if (sec >= 0 && sec < mIsHaveWave.length) mIsHaveWave[sec] = c;
	}

	/** Storage-relative name of the learner's recording of the line starting in second sec. */
	public String getWaveFileName(int sec)
	{
		// Slashes, backslashes, colons, question marks and asterisks become underscores:
		// "/a/b.mp3" with sec 12 gives 3ebobo/outwave/rec_a_b.mp3_12.pcm.
		return "3ebobo/outwave/rec" + mPath.replaceAll("[/\\\\:?*]", "_") + "_" + sec + ".pcm";
	}
}
