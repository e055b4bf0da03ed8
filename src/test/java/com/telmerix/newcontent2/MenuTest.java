/*
 * Exercises the main menu of the activity started by StartApp.launch() and what each item opens:
 * sub-title views, the settings dialog, the VIP code pad, confirmation dialogs, a package download
 * handed to the installer, and cache clearing. The helpers find rows by their rendered text, click
 * them and follow each action with StartApp.run. Dialogs are reached through Robolectric's latest
 * AlertDialog. ShareTest reuses menu, items, pick, back, sub, button, dialogText and installed.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	// Opens the main menu from the top title's menu control and returns its list.
	static ListView menu(bobo16Activity a) {
		// The control toggles the menu: one click shows it, the next hides it, and then this
		// returns null, as menuItemsDoWhatTheySay asserts.
		a.findViewById(R.id.showrecord).performClick();
		return Ui.first(a.findViewById(R.id.menuBox), ListView.class);
	}

	static String items(ListView l) {
		// Two-line rows render as text, a line break and four spaces; dropping that break puts the
		// whole menu on one line separated by " | ".
		return StartApp.texts(l).replace("\n    ", "");
	}

	// Picks an item from the menu, opening the menu when it is not showing.
	static void pick(bobo16Activity a, String item) throws Exception {
		ListView l = Ui.first(a.findViewById(R.id.menuBox), ListView.class);
		// An open menu is reused, since opening it again would close it.
		if (l == null) l = menu(a);
		// Each row view is built with getView to read its text; the first row containing item is
		// clicked, and when none matches nothing happens and no failure is raised.
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (StartApp.texts(l.getAdapter().getView(i, null, l)).contains(item)) { Ui.clickRow(l, i); break; }
		StartApp.run(300);
	}

	static void back(bobo16Activity a) throws Exception {
		// Goes straight to onKeyDown with a back key event, without dispatching it through the
		// window.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		StartApp.run(300);
	}

	static String sub(bobo16Activity a) {
		return StartApp.texts(a.findViewById(R.id.subTitleBox));
	}

	static void button(int which) throws Exception {
		// Always acts on the most recent AlertDialog; which is a DialogInterface.BUTTON_*
		// constant.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		StartApp.run(300);
	}

	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	// Waits for the installer to be started with the package downloaded into Download/.
	static File installed(bobo16Activity a, String apk) throws Exception {
		Intent i = null;
		// Up to 60 rounds of 100 ms, so the download has time to finish before the installer
		// intent is started.
		for (int t = 0; t < 60 && i == null; t++) {
			StartApp.run(100);
			i = shadowOf(a).getNextStartedActivity();
		}
		assertNotNull(i);
		// The intent must carry the package-archive type and point at Download/apk on external
		// storage, with the size of the stub file served for it.
		assertEquals("application/vnd.android.package-archive", i.getType());
		File f = new File(Environment.getExternalStorageDirectory(), "Download/" + apk);
		assertEquals(f.getPath(), i.getData().getPath());
		assertEquals(new File("stubs/content/web.example/" + apk).length(), f.length());
		return f;
	}

	@Test
	public void menuItemsDoWhatTheySay() throws Exception {
		bobo16Activity a = StartApp.launch();
		String all = items(menu(a));
		// The regex fixes the order and number of items; \S+ lets the download item carry any
		// label after its first word.
		assertTrue(all, all.matches("我的学习轨迹 \\| 我的精华本 \\| 今日待复习 \\| 订阅VIP \\| 下载\\S+ \\| 增强词典能力 \\| 设置 \\| 清除缓存 \\| "));
		assertNull(menu(a));
		pick(a, "我的学习轨迹");
		assertTrue(sub(a), sub(a).contains("我的轨迹"));
		back(a);
		pick(a, "我的精华本");
		assertTrue(sub(a), sub(a).contains("我的精华") && sub(a).contains("共0项"));
		back(a);
		pick(a, "今日待复习");
		assertTrue(sub(a), sub(a).contains("待复习0项"));
		back(a);
		assertNotNull(a.findViewById(R.id.myPager));
		pick(a, "订阅VIP");
		assertTrue(sub(a), sub(a).contains("订阅 VIP"));
		back(a);
		pick(a, "设置");
		assertNotNull(Ui.first(a.findViewById(R.id.frontBox), setupdlg.class));
		Ui.touch(a.findViewById(R.id.returnbtn));
		assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.frontBox)).getChildCount());
		pick(a, "下载");
		assertEquals("亲!是否下载完整版软件?", dialogText());
		button(DialogInterface.BUTTON_POSITIVE);
		installed(a, "newcontent2.apk");
		new File(Environment.getExternalStorageDirectory(), "3ebobo/temp").mkdirs();
		// 2 << 20 is 2097152 bytes, 2 MiB, which the toast below reports as 2M.
		new java.io.FileOutputStream(new File(Environment.getExternalStorageDirectory(), "3ebobo/temp/t.pcm")).write(new byte[2 << 20]);
		pick(a, "清除缓存");
		assertTrue(dialogText().contains("确定要清除所有缓存文件吗"));
		button(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("清除缓存结束，清理内存2M"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "3ebobo/temp/t.pcm").exists());
	}

	@Test
	public void clearCacheOnlyWhenSpaceIsLow() throws Exception {
		bobo16Activity a = StartApp.launch();
		File sd = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are total, free and available blocks: with 12500 of 100000 available the
		// menu ends with the clear-cache item, and with 12501 it does not, so the boundary lies
		// between these two values.
		ShadowStatFs.registerStats(sd, 100000, 20000, 12500);
		assertTrue(items(menu(a)).endsWith("设置 | 清除缓存 | "));
		// Closes the menu just opened, so the next call reopens it with the new stats.
		menu(a);
		ShadowStatFs.registerStats(sd, 100000, 20000, 12501);
		assertTrue(items(menu(a)).endsWith("增强词典能力 | 设置 | "));
		// Drops the registered stats so other tests do not see them.
		ShadowStatFs.reset();
	}

	@Test
	public void settingsAreKeptAndUsed() throws Exception {
		bobo16Activity a = StartApp.launch();
		pick(a, "设置");
		setupdlg s = Ui.first(a.findViewById(R.id.frontBox), setupdlg.class);
		String[] picks = {"2次", "4秒", "保持比例", "全面", "男声", "反向"};
		// Each box is saved as soon as it is checked, with no confirm step before the preferences
		// are read.
		for (String p : picks) ((CheckBox) Ui.find(s, p)).setChecked(true);
		assertFalse(((CheckBox) Ui.find(s, "3次")).isChecked());
		assertFalse(((CheckBox) Ui.find(s, "正向")).isChecked());
		android.content.SharedPreferences u = a.getSharedPreferences("user3_info", 0);
		// 4秒 is stored as 4000 ms; the other picks are stored as 2, 1 and 1.
		assertEquals("2 4000 1 1", u.getInt("fudutimes", 0) + " " + u.getInt("thinktime", 0) + " " + u.getInt("videostyle", 0) + " " + u.getInt("teacherid", 0));
		bobo16Activity b = StartApp.launch();
		// A fresh launch reads the stored settings back; mFoldStage 7 and fangxiang 1 are the
		// values the test expects from these picks.
		assertEquals(2, b.mAutoTimes_Setted);
		assertEquals(4000, b.mThinkTime);
		assertEquals(1, b.mVideoStyle);
		assertEquals(7, b.mFoldStage);
		assertEquals(1, b.fangxiang);
		assertEquals(1, b.teacherid);
		pick(b, "设置");
		s = Ui.first(b.findViewById(R.id.frontBox), setupdlg.class);
		for (String p : picks) assertTrue(p, ((CheckBox) Ui.find(s, p)).isChecked());
		((CheckBox) Ui.find(s, "女声")).setChecked(true);
		// Switching to 女声 is saved at once as teacherid 0.
		assertEquals(0, u.getInt("teacherid", 1));
		((CheckBox) Ui.find(s, "无穷")).setChecked(true);
		((CheckBox) Ui.find(s, "无穷")).setChecked(false);
		// Checking and then unchecking 无穷 leaves the repeat count at 10000 instead of the 2 set
		// earlier.
		assertEquals(10000, b.mAutoTimes_Setted);
	}

	@Test
	public void vipCodeIsKeptAndChecked() throws Exception {
		bobo16Activity a = StartApp.launch();
		pick(a, "订阅VIP");
		myRegPad pad = Ui.first(a.findViewById(R.id.mainListBox), myRegPad.class);
		StartApp.run(200);
		assertTrue(StartApp.texts(pad).contains("未订阅VIP, 请输入有效的注册码"));
		assertTrue(StartApp.texts(pad).contains("订阅手机VIP会员,29.9元"));
		// Short, empty, letters-only and digits-only codes: each is stored verbatim in regcode0,
		// and checkSN returns 0 for all of them.
		String[] codes = {"abc", "", "abcdefghijklmn", "01234567890123"};
		for (String c : codes) {
			((EditText) pad.findViewById(R.id.regcode)).setText(c);
			pad.findViewById(R.id.inputok).performClick();
			assertEquals(c, a.getSharedPreferences("user0_info", Context.MODE_PRIVATE).getString("regcode0", null));
			assertEquals(c, 0, a.checkSN());
			assertEquals("未订阅VIP, 请输入有效的注册码", ShadowToast.getTextOfLatestToast());
		}
		bobo16Activity b = StartApp.launch();
		// A new launch reads the last stored code back.
		assertEquals("01234567890123", b.getRegCode1());
		((ViewPager) b.findViewById(R.id.myPager)).setCurrentItem(1);
		StartApp.run(300);
		// Every row containing Lesson 3 on the second pager page is clicked.
		ListView l = Ui.first(b.findViewById(R.id.listBox02), ListView.class);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (StartApp.texts(l.getAdapter().getView(i, null, l)).contains("Lesson 3")) Ui.clickRow(l, i);
		StartApp.run(300);
		// Without a valid code the lesson is refused with a toast and the pager stays on screen.
		assertEquals("VIP资源，欢迎您订阅后使用!", ShadowToast.getTextOfLatestToast());
		assertNotNull(b.findViewById(R.id.myPager));
		assertNull(b.findViewById(R.id.benview0));
	}
}
