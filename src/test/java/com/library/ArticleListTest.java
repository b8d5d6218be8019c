/*
 * Runs the app against a local HTTP server serving written JSON and checks the article list end to
 * end: the first page, load-more through the footer, the pull-to-refresh threshold and reset, and
 * opening a row in WebViewActivity. It also checks that footer and header return to idle when the
 * server is gone. A second test covers WeixinActivity's list, its transition animations, the
 * opened page's URL and title, and its add button's dialog.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.library.activity.MainActivity;
import com.library.activity.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.com.cctest.view.XListView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import spl.weixin.activity.WebViewActivity;
import spl.weixin.activity.WeixinActivity;

public class ArticleListTest extends ServerTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Drags the finger down by dy pixels from the top of the list and lets go. */
	static void pull(XListView list, int dy) {
		// All events share one timestamp and one x. The first MOVE at y = 10 has deltaY 0 and is
		// not taken. Each later 10 px step adds (int)(10 / 1.8) = 5 px of header. So dy 60 gives
		// 30 px and dy 300 gives 150 px.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 10; y <= 10 + dy; y += 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
	}

	@Test
	public void articlesTabLoadsMoreRefreshesAndOpensARow() throws Exception {
		// 45 articles, so the first page of 40 rows the test waits for leaves 5 for one load-more.
		JSONArray articles = new JSONArray();
		for (int i = 1; i <= 45; i++) {
			articles.put(new JSONObject().put("id", "" + i).put("title", "文章" + i)
					.put("source", "来源").put("firstImg", "http://www.ali213.net/pic1.png")
					.put("url", "http://www.ali213.net/" + i + ".html"));
		}
		// The list is written as weixin.json in a temporary folder, which the server then serves
		// instead of the default site.
		Files.write(new File(folder.getRoot(), "weixin.json").toPath(),
				articles.toString().getBytes("UTF-8"));
		startServer(folder.getRoot());
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final XListView list = (XListView) MainActivityTest.tab(activity, 0)
				.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 40);

		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		assertEquals("正在加载...", text(list, R.id.xlistview_footer_hint_textview));
		waitFor(() -> rows(list) == 45);
		// Position 45 is the 45th article, because position 0 is the header row.
		assertEquals("文章45", ((Map<?, ?>) list.getItemAtPosition(45)).get("title"));
		assertEquals("查看更多", text(list, R.id.xlistview_footer_hint_textview));

		// 30 px of header stays below the refresh threshold, so the hint returns to normal and the
		// rows are unchanged.
		pull(list, 60);
		assertEquals("下拉刷新", text(list, R.id.xlistview_header_hint_textview));
		assertEquals(45, rows(list));
		// 150 px passes the threshold. onRefresh reloads the first 40 articles, then the header
		// resets and the time matches TimeUtils' format.
		pull(list, 300);
		assertEquals("正在加载...", text(list, R.id.xlistview_header_hint_textview));
		waitFor(() -> rows(list) == 40);
		assertEquals("文章1", ((Map<?, ?>) list.getItemAtPosition(1)).get("title"));
		assertEquals("下拉刷新", text(list, R.id.xlistview_header_hint_textview));
		assertTrue(text(list, R.id.xlistview_header_time)
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// Position 2 is the second article after the header, so the URL is the one built for i =
		// 2.
		list.performItemClick(null, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.ali213.net/2.html", intent.getStringExtra("url"));

		// With the server stopped, the load-more must still end and put the footer back to its
		// normal text.
		stopServer();
		list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
		waitFor(() -> text(list, R.id.xlistview_footer_hint_textview).equals("查看更多"));
	}

	@Test
	public void weixinActivityListsAndOpensAnArticleWithItsTitle() throws Exception {
		// This test uses the default site, whose list the test expects to hold three articles.
		WeixinActivity activity = Robolectric.setupActivity(WeixinActivity.class);
		final XListView list = (XListView) activity.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 3);

		list.performItemClick(null, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(R.anim.activity_move_in_start,
				shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_move_out_start,
				shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup()
				.get();
		assertEquals("http://www.ali213.net/article2.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("新书推荐", page.getTitle().toString());

		activity.findViewById(R.id.iv_add).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("关于作者", shadowOf(dialog).getTitle().toString());
		assertEquals(1, shadowOf(dialog).getItems().length);

		// A failed refresh must still close the header and restore its normal hint.
		stopServer();
		pull(list, 300);
		waitFor(() -> text(list, R.id.xlistview_header_hint_textview).equals("下拉刷新"));
	}
}
