package com.telmerix.newcontent2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The general build's today's list (tab 2), its ready list, and the articles. */
@RunWith(RobolectricTestRunner.class)
public class TodayListTest {
	static View articlePage(bobo16Activity a) {
		return a.findViewById(R.id.articles);
	}

	static ImageView picture(View root) {
		return Ui.first(root, ImageView.class);
	}

	static void assertPicture(ImageView v) {
		assertNotNull(v);
		assertTrue(v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == -1);
	}

	// index.txt's 每周一歌 has no lesson yet: it is not listed, and the titles after it are.
	@Test
	public void todayListShowsTitlesWithPicturesAndOpensLessons() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		ViewPager p = (ViewPager) a.findViewById(R.id.myPager);
		assertEquals(1, p.getCurrentItem());
		ListView titles = Ui.first(a.findViewById(R.id.listBox02), ListView.class);
		assertEquals("今日新闻 | 更多>> | Morning news | \n    英语故事 | 更多>> | The clever crow | \n    ", StartApp.texts(titles));
		assertPicture((ImageView) titles.getAdapter().getView(1, null, titles).findViewById(R.id.introPic));
		a.tv_tvTitleOnClick(0);
		StartApp.run(500);
		assertEquals("今日新闻 | \n    Morning news | 早间新闻，语速较慢。 | \n    City weather | 天气与交通。 | \n    Spring in the park | 一篇关于春天的短文。 | \n    ",
				StartApp.texts(Ui.first(a.findViewById(R.id.subListBox), ListView.class)));
		a.tv_tvPicOnClick(1);
		StartApp.run(1500);
		MediaPlayer mp = (MediaPlayer) WebLibraryTest.field(a, "mp");
		assertEquals(DataSource.toDataSource("http://web.example/story/s1.mp3"), shadowOf(mp).getDataSource());
		assertTrue(WebLibraryTest.ext("3ebobo/downweb/story_s1.mp3.lrd").exists());
	}

	// "我是老板" in the menu: the ready list replaces today's list; its lessons open from ready.txt, until today's list is back.
	@Test
	public void readyListReplacesTodaysList() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		a.openReadyIndex();
		StartApp.run(1500);
		ListView titles = Ui.first(a.findViewById(R.id.listBox02), ListView.class);
		assertEquals("预备课程 | 更多>> | Numbers one to ten | \n    ", StartApp.texts(titles));
		a.tv_tvTitleOnClick(0);
		StartApp.run(500);
		assertEquals("预备课程 | \n    Numbers one to ten | 用英语数数。 | \n    Colours around us | 认识颜色。 | \n    ",
				StartApp.texts(Ui.first(a.findViewById(R.id.subListBox), ListView.class)));
		// back from a ready lesson, today's list is index.txt's again, and so are its titles' lessons
		a.tv_tvPicOnClick(0);
		StartApp.run(1500);
		a.OnBtnReturnMain_OnKey();
		StartApp.run(1500);
		a.tv_tvTitleOnClick(0);
		StartApp.run(500);
		assertTrue(StartApp.texts(Ui.first(a.findViewById(R.id.subListBox), ListView.class)).startsWith("今日新闻 | \n    Morning news"));
	}

	// index.txt cannot be fetched and none is kept: the general build says so and goes to the local page.
	@Test
	public void unreachableIndexSaysSo() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		WebLibraryTest.ext("3ebobo/index.txt").delete();
		a.mWebPath0 = "http://web.example/gone/";
		try {
			a.gotoMain_pre();
			StartApp.run(1500);
			assertEquals("亲，网络不给力呦！只能打开本地文件!", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ViewPager) a.findViewById(R.id.myPager)).getCurrentItem());
		} finally {
			java.lang.reflect.Field w = bobo16Activity.class.getDeclaredField("mWebPath");
			w.setAccessible(true);
			w.set(null, "http://web.example/");
		}
	}

	@Test
	public void webArticleOpensWithItsPictureAndListOfArticles() throws Exception {
		bobo16Activity a = StartApp.launch(0);
		a.tv_tvTitleOnClick(0);
		StartApp.run(500);
		Ui.clickRow(Ui.first(a.findViewById(R.id.subListBox), ListView.class), 3);
		StartApp.run(2000);
		assertTrue(StartApp.texts(articlePage(a)).startsWith("Spring in the park | 春天来了 | The trees in the park are green again."));
		assertPicture(picture(articlePage(a)));
		ListView list = (ListView) a.findViewById(R.id.articlelist);
		assertEquals("Spring in the park | \n    A walk by the river | \n    ", StartApp.texts(list));
		Ui.clickRow(list, 1);
		StartApp.run(1000);
		assertTrue(StartApp.texts(articlePage(a)).startsWith("A walk by the river"));
	}

	// The book build's own article opens from the assets, with its picture.
	@Test
	public void bookArticleOpensFromTheAssets() throws Exception {
		bobo16Activity a = StartApp.launch();
		((ViewPager) a.findViewById(R.id.myPager)).setCurrentItem(1);
		StartApp.run(1000);
		ListView lessons = Ui.first(a.findViewById(R.id.listBox02), ListView.class);
		Ui.clickRow(lessons, lessons.getAdapter().getCount() - 1);
		StartApp.run(500);
		assertTrue(StartApp.texts(articlePage(a)).startsWith("Spring Morning | 春天的早晨 | The morning is quiet"));
		assertPicture(picture(articlePage(a)));
	}
}
