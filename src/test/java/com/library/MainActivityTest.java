/*
 * Checks MainActivity against the default site. At start the first tab is shown and the second
 * hidden, and radio clicks swap them. Article rows show title, source and a picture 40 px wide.
 * The notice tab lists the page's picture URLs in order. A stopped server leaves notices empty
 * with a toast. The add menu's second row reaches the notices' refresh.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.library.activity.MainActivity;
import com.library.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTestBase {

	/** The view of the tab at index: 0 抢座, 1 通知, in the order MainActivity adds them. */
	static View tab(MainActivity activity, int index) {
		// getChildAt gives null for an index past the last added fragment.
		return ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildAt(index);
	}

	static int pictureWidth(ImageView image) {
		// Returns -1 while the drawable is not a BitmapDrawable, including when there is none, so
		// waitFor keeps polling.
		return image.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
	}

	@Test
	public void startsOnArticlesAndSwitchesTabs() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View articles = tab(activity, 0);
		View notices = tab(activity, 1);
		final ListView list = (ListView) articles.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 3);
		assertEquals(View.VISIBLE, articles.getVisibility());
		assertEquals(View.GONE, notices.getVisibility());
		assertEquals("抢座", text(activity.getWindow().getDecorView(), R.id.rb1));
		assertEquals("通知", text(activity.getWindow().getDecorView(), R.id.rb2));

		// Position 1 is the first article, because position 0 is the XListView header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("图书馆开馆时间调整", text(row, R.id.title));
		assertEquals("图书馆", text(row, R.id.source));
		final ImageView icon = (ImageView) row.findViewById(R.id.icon);
		// The picture loads on a background thread, so the test polls until it is set.
		waitFor(() -> pictureWidth(icon) == 40);

		activity.findViewById(R.id.rb2).performClick();
		// Fragment transactions commit asynchronously, so the main looper is idled before
		// visibility is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(View.GONE, articles.getVisibility());
		assertEquals(View.VISIBLE, notices.getVisibility());
		activity.findViewById(R.id.rb1).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(View.VISIBLE, articles.getVisibility());
		assertEquals(View.GONE, notices.getVisibility());
	}

	@Test
	public void noticesTabListsThePagePicturesInOrder() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView list = (ListView) tab(activity, 1).findViewById(R.id.listview);
		// This list has no header, so positions 0 to 2 are the URLs in page order.
		waitFor(() -> list.getCount() == 3);
		assertEquals("http://www.ali213.net/pic1.png", list.getItemAtPosition(0));
		assertEquals("http://www.ali213.net/pic2.png", list.getItemAtPosition(1));
		assertEquals("http://www.ali213.net/pic3.png", list.getItemAtPosition(2));
		// The inflated row is itself the ImageView.
		final ImageView picture = (ImageView) list.getAdapter().getView(2, null, list);
		waitFor(() -> pictureWidth(picture) == 40);
	}

	@Test
	public void stoppedServerLeavesNoticesEmptyWithAToast() throws Exception {
		// Stopping before launch makes the notice request fail, and the toast carries the
		// connection error text.
		stopServer();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
		ListView list = (ListView) tab(activity, 1).findViewById(R.id.listview);
		assertEquals(0, list.getCount());
	}

	@Test
	public void addMenuSecondRowRefreshesNotices() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The add button sits in the first tab. Its menu's second row must dismiss the menu and
		// pass index 2 on to the notices tab, which the test observes as a toast.
		tab(activity, 0).findViewById(R.id.iv_add).performClick();
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertNotNull(menu);
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.re_layout2).performClick();
		assertFalse(menu.isShowing());
		assertEquals("通知更新2", ShadowToast.getTextOfLatestToast());
	}
}
