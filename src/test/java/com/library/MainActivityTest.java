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
import android.widget.TextView;

import com.library.activity.MainActivity;
import com.library.activity.R;

import java.util.Map;

import org.com.cctest.view.XListView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTestBase {

	/** The view of the tab at index: 0 抢座, 1 通知, in the order MainActivity adds them. */
	static View tab(MainActivity activity, int index) {
		return ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildAt(index);
	}

	/** The article rows of a list, without its header and footer. */
	static int rows(XListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static int pictureWidth(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
	}

	@Test
	public void startsOnArticlesAndSwitchesTabs() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		View articles = tab(activity, 0);
		View notices = tab(activity, 1);
		final XListView list = (XListView) articles.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 3);
		assertEquals(View.VISIBLE, articles.getVisibility());
		assertEquals(View.GONE, notices.getVisibility());
		assertEquals("抢座", ((TextView) activity.findViewById(R.id.rb1)).getText().toString());
		assertEquals("通知", ((TextView) activity.findViewById(R.id.rb2)).getText().toString());

		final ImageView icon = (ImageView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.icon);
		waitFor(() -> pictureWidth(icon) == 40);
		Map<?, ?> first = (Map<?, ?>) list.getItemAtPosition(1);
		assertEquals("图书馆开馆时间调整", first.get("title"));
		assertEquals("图书馆", first.get("source"));

		activity.findViewById(R.id.rb2).performClick();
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
		waitFor(() -> list.getCount() == 3);
		assertEquals("http://www.ali213.net/pic1.png", list.getItemAtPosition(0));
		assertEquals("http://www.ali213.net/pic2.png", list.getItemAtPosition(1));
		assertEquals("http://www.ali213.net/pic3.png", list.getItemAtPosition(2));
		final ImageView picture = (ImageView) list.getAdapter().getView(2, null, list);
		waitFor(() -> pictureWidth(picture) == 40);
	}

	@Test
	public void stoppedServerLeavesNoticesEmptyWithAToast() throws Exception {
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
		tab(activity, 0).findViewById(R.id.iv_add).performClick();
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertNotNull(menu);
		assertTrue(menu.isShowing());
		assertEquals("动态", ((TextView) ((ViewGroup) menu.getContentView()
				.findViewById(R.id.re_layout2)).getChildAt(0)).getText().toString());
		menu.getContentView().findViewById(R.id.re_layout2).performClick();
		assertFalse(menu.isShowing());
		assertEquals("通知更新2", ShadowToast.getTextOfLatestToast());
	}
}
