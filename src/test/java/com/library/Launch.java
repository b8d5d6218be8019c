/*
 * Asserts nothing beyond its waits. It starts MainActivity and WeixinActivity against the server
 * on the default site and prints the tab labels, each article row's title and source, and every
 * notice list item. This lets a developer inspect the screens from the command line.
 */
package com.library;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.library.activity.MainActivity;
import com.library.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import spl.weixin.activity.WeixinActivity;

/**
 * Starts the app under Robolectric against the stand-in server on stubs/site and prints what
 * its screens show: mvn -q test -Dtest=Launch
 */
public class Launch extends ServerTestBase {

	static void printArticles(Activity screen, final ListView list) throws InterruptedException {
		waitFor(() -> rows(list) > 0);
		System.out.println("== " + screen.getTitle());
		for (int i = 0; i < rows(list); i++) {
			// Adapter positions include the header, so row i is requested at i plus the header
			// count. Passing null as convertView inflates a fresh view each time.
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			System.out.println("  " + text(row, R.id.title) + " | " + text(row, R.id.source));
		}
	}

	@Test
	public void launch() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View screen = main.getWindow().getDecorView();
		System.out.println("tabs: " + text(screen, R.id.rb1) + " " + text(screen, R.id.rb2));
		printArticles(main, (ListView) MainActivityTest.tab(main, 0).findViewById(R.id.listview));
		final ListView notices = (ListView) MainActivityTest.tab(main, 1)
				.findViewById(R.id.listview);
		// The notice list is counted with getCount directly, as printed items start at position 0.
		waitFor(() -> notices.getCount() > 0);
		System.out.println("== " + text(screen, R.id.rb2));
		for (int i = 0; i < notices.getCount(); i++) {
			System.out.println("  " + notices.getItemAtPosition(i));
		}
		WeixinActivity weixin = Robolectric.setupActivity(WeixinActivity.class);
		printArticles(weixin, (ListView) weixin.findViewById(R.id.listview));
	}
}
