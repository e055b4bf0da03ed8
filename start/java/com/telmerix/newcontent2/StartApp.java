package com.telmerix.newcontent2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.File;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric stands in for the phone. It brings up the content
 * server's stand-in (stubs/content_proxy.py) on loopback, points the JVM's proxy setting at it,
 * launches bobo16Activity from its launcher intent, lets start-up run and prints the main screen.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	static Process server;
	static ActivityController<bobo16Activity> last;

	// The content server's stand-in: every http://HOST/PATH the app asks for is served from stubs/content/HOST/PATH.
	public static void startContentServer() throws Exception {
		if (server != null) return;
		int port;
		try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
		server = new ProcessBuilder("python3", "stubs/content_proxy.py", String.valueOf(port))
				.directory(new File(System.getProperty("user.dir"))).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
		for (int i = 0; i < 100; i++) {
			try (java.net.Socket c = new java.net.Socket("127.0.0.1", port)) { break; } catch (Exception e) { Thread.sleep(50); }
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	// The phone's part that Robolectric lacks: the media decoder, which tells each file's length.
	public static void hostMedia(int durationMs) {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	// The phone's player tells a seek's target at once; Robolectric's keeps the old position until its main looper completes
	// the seek, so the app's 10 ms timer saw a loop's end several times (registered in src/test/resources/robolectric.properties).
	@Implements(MediaPlayer.class)
	public static class HostMediaPlayer extends ShadowMediaPlayer {
		@Implementation
		protected int getCurrentPosition() {
			int t = super.getCurrentPosition(), s = getPendingSeek();
			return s < 0 ? t : Math.max(0, Math.min(s, getDurationRaw()));
		}
	}

	// The phone's network: online, with background data on (a phone's default; Robolectric's is off).
	public static void hostNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setBackgroundDataSetting(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // and its SD card in place
	}

	public static bobo16Activity launch() throws Exception {
		return launch(-1);
	}

	// bookID: the build to start (10002 the book build, 0 the general build), set before onCreate; -1 keeps the app's own.
	public static bobo16Activity launch(int bookID) throws Exception {
		startContentServer();
		hostMedia(20000);
		hostNetwork();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.telmerix.newcontent2", "com.telmerix.newcontent2.bobo16Activity");
		if (last != null) { // the phone runs one app at a time: the last start ends first (its timers and recorders stop)
			try { last.pause().stop().destroy(); } catch (Throwable e) { try { last.get().RemoveTimer(); } catch (Throwable e2) { } }
		}
		ActivityController<bobo16Activity> c = last = Robolectric.buildActivity(bobo16Activity.class, launcher);
		if (bookID >= 0) c.get().mBookID = bookID;
		bobo16Activity a = c.setup().get();
		run(4000);
		return a;
	}

	// Lets the app run for ms: the main looper's clock moves with the wall clock, so timers, handlers and background tasks all go on.
	public static void run(long ms) throws Exception {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The texts a view shows, in order; a list shows its rows, a pager its page in view.
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	static void collect(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (t.length() > 0) sb.append(t.replace('\n', ' ')).append(" | ");
		}
		if (v instanceof AdapterView) {
			Adapter ad = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; ad != null && i < ad.getCount(); i++) {
				collect(ad.getView(i, null, (ViewGroup) v), sb);
				sb.append("\n    ");
			}
		} else if (v instanceof ViewPager) {
			ViewPager p = (ViewPager) v;
			int[] pages = {R.id.listBox01, R.id.listBox02, R.id.listBox03};
			for (int i = 0; i < p.getChildCount(); i++) {
				View c = p.getChildAt(i);
				if (p.getCurrentItem() < pages.length && c.findViewById(pages[p.getCurrentItem()]) != null) collect(c, sb);
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}

	public static String mainScreen(bobo16Activity a) {
		return "tabs:  " + texts(a.findViewById(R.id.daohangbar)) + "\ntitle: " + texts(a.findViewById(R.id.mainTitleBox))
				+ "\npage " + (((ViewPager) a.findViewById(R.id.myPager)).getCurrentItem() + 1) + ":\n    " + texts(a.findViewById(R.id.myPager));
	}

	@Test
	public void start() throws Exception {
		bobo16Activity a = launch();
		System.out.println("\n==== main screen ====\n" + mainScreen(a) + "\n=====================");
	}
}
