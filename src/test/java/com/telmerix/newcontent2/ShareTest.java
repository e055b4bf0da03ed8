/*
 * Covers WeChat and Weibo sharing, the dictionary upgrade flow, caption speech and the in-app
 * browser. Results are read from the static lastReq and lastRequest fields of the share SDK
 * classes, from the speech object's recorded text, and from Robolectric's WebView shadow. lesson
 * opens a local lesson in the player from files copied out of the stub content tree, and full and
 * pickIn then reach the full-screen pad and its menu. Static fields outlive a single test, so they
 * are cleared before a test that checks them.
 */
package com.telmerix.newcontent2;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	// The general build with a lesson (media and .lrd captions on the card) open in the player.
	static bobo16Activity lesson() throws Exception {
		// Clears requests recorded by earlier tests.
		IWXAPI.lastReq = null;
		WeiboShareSDK.lastRequest = null;
		bobo16Activity a = StartApp.launch(0);
		File d = new File(Environment.getExternalStorageDirectory(), "3ebobo/t");
		d.mkdirs();
		// Media and its .lrd caption are copied side by side into 3ebobo/t.
		for (String f : new String[] {"l1.mp3", "l1.mp3.lrd"})
			Files.copy(new File("stubs/content/web.example/library/g1/b1/unit1/" + f).toPath(), new File(d, f).toPath());
		// Opens the lesson as a local file by its path relative to external storage, then runs
		// 1500 ms before returning.
		a.full_gotoWebLesson("Local", "3ebobo/t/l1.mp3", "");
		StartApp.run(1500);
		return a;
	}

	static fullScreenPad full(bobo16Activity a) throws Exception {
		a.full_ShowFullScreen();
		StartApp.run(500);
		// Null when no full-screen pad was added to the window.
		return Ui.first(a.getWindow().getDecorView(), fullScreenPad.class);
	}

	static void pickIn(fullScreenPad f, String item) throws Exception {
		// Opens the pad's own menu in btnRightBox; as in MenuTest.pick, the first row containing
		// item is clicked and a missing item is ignored.
		f.showMenu0();
		ListView l = Ui.first(f.findViewById(R.id.btnRightBox), ListView.class);
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (StartApp.texts(l.getAdapter().getView(i, null, l)).contains(item)) { Ui.clickRow(l, i); break; }
		StartApp.run(200);
	}

	@Test
	public void recommendAppToWeChat() throws Exception {
		IWXAPI.lastReq = null;
		bobo16Activity a = StartApp.launch(0);
		String items = MenuTest.items(MenuTest.menu(a));
		// The general build offers the WeChat recommendation and leaves out the download item.
		assertTrue(items, items.contains("推荐给微信好友") && !items.contains("下载"));
		MenuTest.pick(a, "推荐给微信好友");
		SendMessageToWX.Req r = IWXAPI.lastReq;
		assertEquals("http://app.example/help/softwareweixin.html", ((WXWebpageObject) r.message.mediaObject).webpageUrl);
		assertEquals("良心推荐", r.message.title);
		assertTrue(r.message.description.startsWith("推荐一个学英语软件"));
		// The share goes to the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, r.scene);
		assertTrue(a.helpme);
		// With helpme already set by the share, this item goes straight to the download question.
		MenuTest.pick(a, "增强词典能力");
		assertEquals("安装词典增强程序后，查词更全面，是否下载?", MenuTest.dialogText());
	}

	@Test
	public void dictionaryUpgradeAsksForAShareFirst() throws Exception {
		IWXAPI.lastReq = null;
		bobo16Activity a = StartApp.launch();
		MenuTest.pick(a, "增强词典能力");
		assertTrue(MenuTest.dialogText().startsWith("亲！免费升级词典能力前"));
		// Refusing the prompt sends nothing and leaves helpme false.
		MenuTest.button(DialogInterface.BUTTON_NEGATIVE);
		assertNull(IWXAPI.lastReq);
		assertFalse(a.helpme);
		MenuTest.pick(a, "增强词典能力");
		MenuTest.button(DialogInterface.BUTTON_POSITIVE);
		// Accepting sends a webpage share, after which the download question appears.
		assertTrue(IWXAPI.lastReq.message.mediaObject instanceof WXWebpageObject);
		assertEquals("安装词典增强程序后，查词更全面，是否下载?", MenuTest.dialogText());
		MenuTest.button(DialogInterface.BUTTON_POSITIVE);
		MenuTest.installed(a, "bluedict.apk");
		// After the share, later picks skip the prompt.
		MenuTest.pick(a, "增强词典能力");
		assertEquals("安装词典增强程序后，查词更全面，是否下载?", MenuTest.dialogText());
	}

	@Test
	public void shareSentenceToWeChatAndWeibo() throws Exception {
		bobo16Activity a = lesson();
		fullScreenPad f = full(a);
		// Shares take their text from mText0, the pad's current sentence.
		assertEquals("Hi, Anna. How are you?", f.mText0);
		pickIn(f, "本句存微信");
		WXTextObject t = (WXTextObject) IWXAPI.lastReq.message.mediaObject;
		// The sentence is followed by a CRLF and a source line.
		assertTrue(t.text, t.text.startsWith("Hi, Anna. How are you?") && t.text.contains("\r\n---来自"));
		pickIn(f, "本句存微博");
		// This toast appears here, yet a request with the sentence and an image is still recorded.
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		assertTrue(WeiboShareSDK.lastRequest.multiMessage.textObject.text.startsWith("Hi, Anna. How are you?"));
		assertNotNull(WeiboShareSDK.lastRequest.multiMessage.imageObject);
		IWXAPI.lastReq = null;
		WeiboShareSDK.lastRequest = null;
		// With an empty sentence both shares stop with a toast whose wording differs slightly, and
		// no request is recorded.
		f.mText0 = "";
		pickIn(f, "本句存微信");
		assertEquals("亲!本句无字幕，无法进行句子分享!", ShadowToast.getTextOfLatestToast());
		f.mText0 = "";
		pickIn(f, "本句存微博");
		assertEquals("亲!本句无字幕，无法句子分享!", ShadowToast.getTextOfLatestToast());
		assertNull(IWXAPI.lastReq);
		assertNull(WeiboShareSDK.lastRequest);
	}

	@Test
	public void readSentenceAloud() throws Exception {
		bobo16Activity a = lesson();
		// With setZhuLi(1), speakCaption pauses playback and speaks the current caption.
		a.setZhuLi(1);
		fullAudioPad p = Ui.first(a.getWindow().getDecorView(), fullAudioPad.class);
		if (!a.isPlaying()) a.mpPlay();
		assertTrue(a.isPlaying());
		p.speakCaption();
		assertFalse(a.isPlaying());
		assertEquals("henry", a.mTts.getParameter("voice_name"));
		assertTrue(a.mTts.lastText, a.mTts.lastText.equals("Hello, Tom."));
		a.setZhuLi(0);
		a.mTts = null;
		// With setZhuLi(0), no engine and mBookID 10002, speakCaption must not create an engine;
		// mBookID is reset before the check.
		a.mBookID = 10002;
		p.speakCaption();
		a.mBookID = 0;
		assertNull(a.mTts);
	}

	@Test
	public void browserShowsProgressGoesBackAndSavesMedia() throws Exception {
		bobo16Activity a = StartApp.launch();
		// Touching 快速入门 opens the help page in a WebView inside mainListBox.
		Ui.touch(Ui.find(a.findViewById(R.id.myPager), "快速入门"));
		WebView w = Ui.first(a.findViewById(R.id.mainListBox), WebView.class);
		ShadowWebView s = shadowOf(w);
		assertEquals("http://app.example/help/help.html", s.getLastLoadedUrl());
		assertTrue(MenuTest.sub(a).contains("快速入门"));
		// The sub-title shows the load percentage below 100 and drops it at 100.
		s.getWebChromeClient().onProgressChanged(w, 40);
		assertTrue(MenuTest.sub(a).contains("页面加载...40%"));
		s.getWebChromeClient().onProgressChanged(w, 100);
		assertFalse(MenuTest.sub(a).contains("页面加载"));
		// The browser's part: each page it loads goes into its history and starts with onPageStarted.
		s.pushEntryToHistory("http://app.example/help/help.html");
		s.getWebViewClient().onPageStarted(w, "http://app.example/help/help.html", null);
		// A link within the help site loads in the same WebView.
		s.getWebViewClient().shouldOverrideUrlLoading(w, "http://app.example/help/p2.html");
		s.pushEntryToHistory("http://app.example/help/p2.html");
		s.getWebViewClient().onPageStarted(w, "http://app.example/help/p2.html", null);
		assertEquals("http://app.example/help/p2.html", s.getLastLoadedUrl());
		// The download is saved under external Download/ with the link's last path segment as its
		// name.
		s.getDownloadListener().onDownloadStart("http://web.example/library/g1/b1/unit1/l1.mp3.lrd", "", "", "", 0);
		assertEquals("开始下载l1.mp3.lrd,请稍侯!", ShadowToast.getTextOfLatestToast());
		// Waits up to 40 × 100 ms for a toast starting with 下载: the success and error toasts both
		// do, while the 开始下载 start toast does not.
		for (int t = 0; t < 40 && !ShadowToast.getTextOfLatestToast().startsWith("下载"); t++) StartApp.run(100);
		assertEquals("下载成功完成!(l1.mp3.lrd)", ShadowToast.getTextOfLatestToast());
		assertTrue(MenuTest.sub(a).contains("文件下载:100%"));
		File f = new File(Environment.getExternalStorageDirectory(), "Download/l1.mp3.lrd");
		assertEquals(new File("stubs/content/web.example/library/g1/b1/unit1/l1.mp3.lrd").length(), f.length());
		// An .exe link is refused at once, without a download.
		s.getDownloadListener().onDownloadStart("http://web.example/x/setup.exe", "", "", "", 0);
		assertEquals("本软件不支持你指定的文件格式下载", ShadowToast.getTextOfLatestToast());
		// The server has no such file, so this ends with the error toast.
		s.getDownloadListener().onDownloadStart("http://web.example/x/none.mp3", "", "", "", 0);
		for (int t = 0; t < 40 && !ShadowToast.getTextOfLatestToast().startsWith("下载"); t++) StartApp.run(100);
		assertEquals("下载过程出现错误，请检查!", ShadowToast.getTextOfLatestToast());
		// the server gets the file, and the same link is tapped again
		File none = new File("stubs/content/web.example/x/none.mp3");
		none.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/itingabc/unit1/lesson1.mp3").toPath(), none.toPath());
		// finally removes the file and then its folder even if an assertion fails, so the served
		// tree is left as it was.
		try {
			s.getDownloadListener().onDownloadStart("http://web.example/x/none.mp3", "", "", "", 0);
			assertEquals("开始下载none.mp3,请稍侯!", ShadowToast.getTextOfLatestToast());
			for (int t = 0; t < 40 && !ShadowToast.getTextOfLatestToast().startsWith("下载"); t++) StartApp.run(100);
			assertEquals("下载成功完成!(none.mp3)", ShadowToast.getTextOfLatestToast());
			assertEquals(none.length(), new File(Environment.getExternalStorageDirectory(), "Download/none.mp3").length());
		} finally {
			none.delete();
			none.getParentFile().delete();
		}
		// The first back goes back in the WebView history to help.html; once that page has
		// started, a second back leaves the browser for the pager, with goBack called only once.
		MenuTest.back(a);
		assertEquals("http://app.example/help/help.html", w.getUrl());
		s.getWebViewClient().onPageStarted(w, "http://app.example/help/help.html", null);
		MenuTest.back(a);
		assertEquals(1, s.getGoBackInvocations());
		assertNotNull(a.findViewById(R.id.myPager));
	}
}
