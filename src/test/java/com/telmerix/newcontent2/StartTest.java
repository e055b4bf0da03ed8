/*
 * Launches the app in its own build and checks the main screen: the tabs, the greeting built from
 * the stored username with zero scores, and the menu row. It also checks that start-up left a
 * non-empty library file on external storage and created the studystep database.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheBookPage() throws Exception {
		bobo16Activity a = StartApp.launch();
		String screen = StartApp.mainScreen(a);
		assertTrue(screen, screen.contains("导言 | 目录 | 书橱"));
		// An empty stored name fails the check, so start-up must have saved one.
		String name = a.getSharedPreferences("user0_info", Context.MODE_PRIVATE).getString("username", "");
		assertTrue(screen, name.length() > 0 && screen.contains(name + " 今日听力0分,口语0分"));
		assertTrue(screen, screen.contains("复读软件 | 快速入门 | 升级词典 | 电子书籍"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "3ebobo/outwave/library.pcm").length() > 0);
		assertTrue(a.getDatabasePath("studystep.db").exists());
	}
}
