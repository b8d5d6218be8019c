/*
 * Activity version of the same paged article list. It fetches pages of articles from the query
 * service, appends them to an XListView and opens a tapped article in WebViewActivity with a slide
 * transition. onRefresh restarts at page 1 after clearing the adapter and onLoadMore moves pno
 * forward. Both request through addDataList, whose callback parses the response and ends the
 * loading indicator. The add icon shows a one-entry about dialog instead of a popup, and refresh
 * from IControl does nothing.
 */
package spl.weixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.library.activity.R;
import com.lidroid.xutils.BitmapUtils;
import com.thinkland.sdk.android.DataCallBack;
import com.thinkland.sdk.android.JuheData;
import com.thinkland.sdk.android.Parameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.com.cctest.view.XListView;

import spl.android.utils.TimeUtils;
import spl.android.utils.UI;
import spl.proa.adapter.WXlistAdapter;
import spl.weixin.utils.JsonUtil;

public class WeixinActivity extends Activity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener, IControl {
	private ImageView iv_add;

	WXlistAdapter adapter;
	XListView listView;
	StringBuffer responseLog = new StringBuffer();

	/**
	 * Current page number; onRefresh sets it to 1, onLoadMore adds 1, and a failed load above page
	 * 1 takes it back.
	 */
	int pno = 1;
	int ps = 40;
	/**
	 * When the previous load finished; loadComplete shows it as the refresh time before resetting
	 * it.
	 */
	long time = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dongtai2);

		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog lists one fixed entry under its title, and null is passed as the
				// click handler for that entry.
				UI.showAlertList(WeixinActivity.this,	new String[] { "示例作者<author@mail.example>" }, "关于作者", null);
			}
		});

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.comment);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.comment);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Unlike the fragment, memory and disk caching are switched on explicitly, so thumbnails
		// already fetched can be reused when scrolling back.
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);

		listView = (XListView) findViewById(R.id.listview);
		adapter = new WXlistAdapter(this, bitmapUtils);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);

		addDataList();
	}

	private void loadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(TimeUtils.getTime(time));
		time = System.currentTimeMillis();
	}

	// 实现数据的添加
	private void addDataList() {
		Parameters params = new Parameters();
		// With pno 2 and ps 40 the request asks for the second page of 40 items.
		params.add("pno", "" + pno);
		params.add("ps", "" + ps);
		String url = "http://v.juhe.cn/weixin/query";
		JuheData.executeWithAPI(this, 147, url, "get", params,
				new DataCallBack() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						// responseLog grows with every response and error and is only logged.
						responseLog.append(responseString + "\n");
						// 分析JSON数据
						responseLog.append("\n------\n");

						List<Map<String, String>> list = JsonUtil
								.parseWeixin(responseString);
						Log.i("spl", "list=" + list.size());
						Log.i("spl", "sb=" + responseLog);
						// Appended rather than replaced, so each load-more extends the list;
						// onRefresh clears it first.
						adapter.addList(list);
						adapter.notifyDataSetChanged();
						loadComplete();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable throwable) {
						responseLog.append(throwable.getMessage() + "\n");
						Log.i("spl", "erro=" + responseLog);
						// A failed page is asked for again by the next load-more.
						if (pno > 1) {
							pno--;
						}
						loadComplete();
					}
				});
	}

	// item条目点击事件，实现网址的跳转
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is one of the maps from JsonUtil.parseWeixin, so the cast holds and both url
		// and title are present.
		HashMap<String, String> itemMap = (HashMap<String, String>) parent
				.getItemAtPosition(position);
		String url = itemMap.get("url");
		String title = itemMap.get("title");
		// 跳转到WebViewActivity
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
		// Must follow startActivity to apply the custom enter and exit animations to that
		// transition.
		overridePendingTransition(R.anim.activity_move_in_start,R.anim.activity_move_out_start);
	}

	@Override
	public void onRefresh() {
		pno = 1;
		adapter.clear();
		addDataList();
	}

	@Override
	public void onLoadMore() {
		// No rows are removed here; onSuccess appends the new page's rows after the existing ones.
		pno++;
		addDataList();
	}

	@Override
	public void refresh(int index) {
	}
}
