/*
 * Keeps one segment's wave and caption breakpoints without drawing, and answers loop-boundary
 * queries in absolute ms, falling back to neighbouring segments through the activity. Its static
 * helpers are shared with fuduview: the two-digit .lrd text form, the wave file under external
 * storage, the per-book lock string in shared preferences and the gap search that turns a wave
 * into breakpoints. A wave is only saved or copied out once isHaveWave is set, either by reading
 * the file, by importing text or by the caller through the lock path.
 */
package com.telmerix.newcontent2;

// One 30-s segment's wave (40 samples/s, 1200 samples, 0..70) without a view,
// with its breakpoints. Also holds the helpers fuduview and adjustPointPad share: wave files, lock flags, breakpoints.

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class fuduview_noShow {
	/**
	 * Thirty seconds at 40 samples per second.
	 */
	static final int WAVELEN = 1200;
	private bobo16Activity mbobo;
	private String mPath;
	private int mWidth, mSeg, mMpLength;
	private char[] waveheight = new char[WAVELEN];
	private boolean isLocked = false, isHaveWave = false;
	private boolean isHaveLrd = false, isHaveLrc = false, isFromLrd = false, isLoop = false;
	private int mLoopBegin, mLoopEnd;
	/**
	 * Caption breakpoints in ms within the segment, kept sorted and free of duplicates; when it is
	 * empty, the wave's own gaps are used instead.
	 */
	private ArrayList<Integer> mLrcPoints = new ArrayList<Integer>();

	public fuduview_noShow(bobo16Activity inbobo, String inpath, int inwidth, int inseg, int inMpLength) {
		mbobo = inbobo;
		mPath = inpath;
		mWidth = inwidth;
		mSeg = inseg;
		mMpLength = inMpLength;
	}

	public void setBoboActivity(bobo16Activity inbobo) {
		mbobo = inbobo;
	}

	public void setIsLocked(boolean inbool) {
		isLocked = inbool;
	}

	public boolean getIsLocked() {
		return isLocked;
	}

	public void setIsHaveLrd(boolean inbool) {
		isHaveLrd = inbool;
	}

	public void setIsHaveLrc(boolean inbool) {
		isHaveLrc = inbool;
	}

	public void setIsFromLrd(boolean inbool) {
		isFromLrd = inbool;
	}

	public void setIsLoop(boolean inbool) {
		isLoop = inbool;
	}

	public void addLoopArea(int inBegin, int inEnd) {
		mLoopBegin = inBegin;
		mLoopEnd = inEnd;
		isLoop = true;
	}

	public int getViewWidth() {
		return mWidth;
	}

	public void readWaveData() {
		isHaveWave = readWave(mPath, mSeg, waveheight);
	}

	// clears the wave for a new collection
	public void refreshWave() {
		Arrays.fill(waveheight, (char) 0);
		isHaveWave = false;
		isLocked = false;
	}

	public void LockWave() {
		// With no wave, nothing is saved and the lock flag stays as it was.
		if (!isHaveWave) return;
		isLocked = true;
		saveWave(mbobo, mPath, mSeg, mMpLength, waveheight);
	}

	public void ImportWaveData(String indata) {
		fromLrd(indata, waveheight);
		isHaveWave = true;
	}

	public String OutportWaveData() {
		return toLrd(waveheight);
	}

	//inms: ms within this segment
	public void InsertLrcPoint(int inms) {
		// Points outside 0..29999 ms or already present are ignored; sorting after each add keeps
		// before() and after() correct.
		if (inms >= 0 && inms < 30000 && !mLrcPoints.contains(inms)) {
			mLrcPoints.add(inms);
			Collections.sort(mLrcPoints);
		}
	}

	public boolean getWaveData(char[] dst, int off) {
		return copyWave(waveheight, isHaveWave, dst, off);
	}

	// caption points if any, else the gaps of the wave (ms within the segment)
	private int[] getPoints() {
		if (mLrcPoints.size() == 0) return wavePoints(waveheight);
		int[] p = new int[mLrcPoints.size()];
		for (int i = 0; i < p.length; i++) p[i] = mLrcPoints.get(i);
		return p;
	}

	public int getPreLoopBegin() {
		int[] p = getPoints();
		// The last point of this segment, in absolute ms, is where a loop coming from the
		// following segment begins; -1 when there are no points.
		return p.length > 0 ? mSeg * 30000 + p[p.length - 1] : -1;
	}

	public int getNextLoopEnd() {
		int[] p = getPoints();
		// The first point is where a loop running on from the preceding segment ends.
		return p.length > 0 ? mSeg * 30000 + p[0] : -1;
	}

	//x: px in a view mWidth wide; returns absolute ms
	public int getLockedLoopBegin(float x) {
		// x becomes ms in the segment, e.g. x = 150 on a 600 px view is 7500 ms.
		int z = before(getPoints(), (int) (x * 30000 / mWidth));
		if (z >= 0) return mSeg * 30000 + z;
		// No point at or before x: ask the activity for the preceding segment's last point, else
		// use this segment's start.
		z = mbobo.getPreIDLoopBegin(mSeg);
		return z >= 0 ? z : mSeg * 30000;
	}

	public int getLockedLoopEnd(float x) {
		int z = after(getPoints(), (int) (x * 30000 / mWidth));
		if (z >= 0) return mSeg * 30000 + z;
		z = mbobo.getNextIDLoopEnd(mSeg);
		// With no later point here or in following segments, the loop ends at the segment's end,
		// clipped to the media length.
		return z >= 0 ? z : Math.min(mSeg * 30000 + 30000, mMpLength);
	}

	static boolean copyWave(char[] src, boolean isHave, char[] dst, int off) {
		// Fails without copying when there is no wave, dst is null, or fewer than WAVELEN slots
		// remain from off.
		if (!isHave || dst == null || dst.length < off + WAVELEN) return false;
		System.arraycopy(src, 0, dst, off, WAVELEN);
		return true;
	}

	static int waveTh(char[] w) {
		int lo = 65535, hi = 0;
		for (char v : w) {
			lo = Math.min(lo, v);
			hi = Math.max(hi, v);
		}
		// A span under 3 counts as flat and yields no threshold; otherwise the cut is a fifth of
		// the way up, e.g. lo 5 and hi 55 give 15.
		return hi - lo < 3 ? -1 : lo + (hi - lo) / 5;
	}

	// breakpoints (ms within the segment) found as Lrc.ResignPoint finds them: a run of >=10 samples (2 at the start)
	// at or under lo+(hi-lo)/5, not reaching the end, gives a point 8 samples before its end, >=1000 ms after the last
	static int[] wavePoints(char[] w) {
		int n = w.length, th = waveTh(w), k = 0, i = 0;
		// Room for n/40+2 points, 32 for 1200 samples; points at least 1000 ms apart can't exceed
		// that in 30000 ms.
		int[] p = new int[n / 40 + 2];
		if (th < 0) return new int[0];
		while (i < n) {
			if (w[i] > th) {
				i++;
				continue;
			}
			int s = i;
			while (i < n && w[i] <= th) i++;
			// A quiet run that reaches the last sample gives no point.
			if (i >= n) break;
			if (i - s < (s == 0 ? 2 : 10)) continue;
			// Sample index times 25 gives ms; a run over samples 100..129 ends at i = 130, giving
			// max(100,122)*25 = 3050 ms.
			int t = Math.max(s, i - 8) * 25;
			// A point under 1000 ms after the previous one is dropped.
			if (k == 0 || t - p[k - 1] >= 1000) p[k++] = t;
		}
		return Arrays.copyOf(p, k);
	}

	static int before(int[] p, int ms) {
		int z = -1;
		// The last point at or before ms, relying on ascending order.
		for (int v : p) if (v <= ms) z = v;
		return z;
	}

	static int after(int[] p, int ms) {
		// The first point strictly after ms.
		for (int v : p) if (v > ms) return v;
		return -1;
	}

	// .lrd wave line: 2 decimal digits per sample
	static String toLrd(char[] w) {
		StringBuilder sb = new StringBuilder(WAVELEN * 2);
		for (int i = 0; i < WAVELEN; i++) {
			// Levels are clamped to 99 so that each sample fits two digits, e.g. 7 becomes "07".
			int v = w[i] > 99 ? 99 : w[i];
			sb.append((char) ('0' + v / 10)).append((char) ('0' + v % 10));
		}
		return sb.toString();
	}

	static void fromLrd(String s, char[] w) {
		for (int i = 0; i < WAVELEN; i++) {
			int v = 0;
			// Missing or non-digit pairs read as 0, so short or damaged text still fills all 1200
			// samples.
			if (2 * i + 1 < s.length()) {
				char a = s.charAt(2 * i), b = s.charAt(2 * i + 1);
				if (a >= '0' && a <= '9' && b >= '0' && b <= '9') v = (a - '0') * 10 + (b - '0');
			}
			w[i] = (char) v;
		}
	}

	static File waveFile(String path, int seg) {
		// Slashes in the media path become underscores so that one flat folder holds each book's
		// segment files, e.g. segment 3 gets the suffix "_3.wd".
		return new File(Environment.getExternalStorageDirectory(), "3ebobo/outwave/" + path.replaceAll("/", "_") + "_" + seg + ".wd");
	}

	static boolean readWave(String path, int seg, char[] w) {
		try {
			File f = waveFile(path, seg);
			// Reads the whole file; any failure, including a missing file, reports false and may
			// leave w partly filled.
			byte[] b = new byte[(int) f.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			in.readFully(b);
			in.close();
			fromLrd(new String(b, "GBK"), w);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	// writes the wave file and sets this segment's 't' in islock_info/"isLock_"+path
	static void saveWave(Context c, String path, int seg, int mpLength, char[] w) {
		try {
			File f = waveFile(path, seg);
			// The lock string below is updated even when writing the file fails.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(toLrd(w).getBytes("GBK"));
			out.close();
		} catch (Throwable e) {
		}
		SharedPreferences user = c.getSharedPreferences("islock_info", Context.MODE_PRIVATE);
		String s = user.getString("isLock_" + path, "");
		// One flag per segment: with an empty string, a media length of 95000 ms and seg 1, n = 4
		// and the result is "ftff".
		int n = Math.max(s.length(), Math.max(mpLength / 30000 + 1, seg + 1));
		char[] x = new char[n];
		// Existing flags are kept and new slots get 'f'; only this segment turns to 't'.
		for (int i = 0; i < n; i++) x[i] = i == seg ? 't' : (i < s.length() ? s.charAt(i) : 'f');
		user.edit().putString("isLock_" + path, new String(x)).commit();
	}
}
