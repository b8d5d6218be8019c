/*
 * Loads the URL from the "url" intent extra into the layout's WebView. When a "title" extra is
 * present, it becomes the activity title; without it, the activity keeps its default title.
 */
package spl.weixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.library.activity.R;

/**
 * Shows the page at extra "url", with extra "title" as the screen title when given.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
