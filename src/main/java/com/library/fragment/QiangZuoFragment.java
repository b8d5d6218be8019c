/*
 * Shows a paged, pull-to-refresh list of articles fetched from a remote query service, and opens a
 * tapped article's url in WebViewActivity. onCreateView builds the list and adapter and asks for
 * page 1. onRefresh resets to page 1 and clears the adapter, onLoadMore advances pno, and both go
 * through addDataList. Its asynchronous callback parses the JSON into maps, appends them to the
 * adapter and calls loadComplete to end the list's refresh or load-more indicator. The fields pno,
 * time and responseLog are shared across these calls.
 */
package com.library.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.library.activity.MainActivity;
import com.library.activity.R;
import com.library.view.AddPopWindow;
import com.lidroid.xutils.BitmapUtils;
import com.thinkland.sdk.android.DataCallBack;
import com.thinkland.sdk.android.JuheData;
import com.thinkland.sdk.android.Parameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.com.cctest.view.XListView;

import spl.android.utils.TimeUtils;
import spl.proa.adapter.WXlistAdapter;
import spl.weixin.activity.WebViewActivity;
import spl.weixin.utils.JsonUtil;

public class QiangZuoFragment extends Fragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	private ImageView iv_add;
	private View parentView;

	WXlistAdapter adapter;
	XListView listView;
	StringBuffer responseLog = new StringBuffer();

	/**
	 * Page number sent as pno; onCreateView starts it at 1, onRefresh resets it, onLoadMore raises
	 * it and a failed load above page 1 lowers it.
	 */
	int pno = 1;
	/**
	 * Page size sent as ps with every request.
	 */
	int ps = 40;
	/**
	 * When the previous load finished; loadComplete shows it as the last refresh time and only
	 * then resets it to now.
	 */
	long time = System.currentTimeMillis();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater
				.inflate(R.layout.fragment_dongtai, container, false);

		iv_add = (ImageView) parentView.findViewById(R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is passed twice, once as a Context and once cast to MainActivity,
				// so the click throws ClassCastException unless MainActivity hosts this fragment.
				AddPopWindow addPopWindow = new AddPopWindow(getActivity(),
						(MainActivity) getActivity());
				addPopWindow.showPopupWindow(iv_add);
			}
		});

		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		// The same placeholder is shown while a thumbnail loads and when it fails; RGB_565 stores
		// two bytes per pixel instead of four, halving bitmap memory.
		bitmapUtils.configDefaultLoadingImage(R.drawable.w5);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.w5);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		listView = (XListView) parentView.findViewById(R.id.listview);
		adapter = new WXlistAdapter(getActivity(), bitmapUtils);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		listView.setXListViewListener(this);
		// Turns on the footer gesture that calls onLoadMore.
		listView.setPullLoadEnable(true);

		// The first page is requested as soon as the view is built, with pno still 1.
		addDataList();

		return parentView;
	}

	private void loadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The label shows when the previous load finished, not this one, because time moves to now
		// only after it is displayed.
		listView.setRefreshTime(TimeUtils.getTime(time));
		time = System.currentTimeMillis();
	}

	// 实现数据的添加
	private void addDataList() {
		Parameters params = new Parameters();
		// Both values go out as strings; with pno 3 and ps 40 the query asks for the third page of
		// 40.
		params.add("pno", "" + pno);
		params.add("ps", "" + ps);
		String url = "http://v.juhe.cn/weixin/query";
		JuheData.executeWithAPI(getActivity(), 147, url, "get", params,
				new DataCallBack() {

					@Override
					public void onSuccess(int statusCode, String responseString) {
						// responseLog collects every response and error for the fragment's whole
						// lifetime and is only written to the log.
						responseLog.append(responseString + "\n");
						// 分析JSON数据
						responseLog.append("\n------\n");

						// On malformed JSON parseWeixin returns an empty or partial list instead
						// of throwing, so a bad response just adds fewer rows.
						List<Map<String, String>> list = JsonUtil
								.parseWeixin(responseString);
						Log.i("spl", "list=" + list.size());
						Log.i("spl", "sb=" + responseLog);
						// Rows are appended, so paging accumulates; only onRefresh removes old
						// rows.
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
		// Rows are the maps built by JsonUtil.parseWeixin, so the cast holds and the url key is
		// present.
		String url = ((HashMap<String, String>) parent
				.getItemAtPosition(position)).get("url");
		// 跳转到WebViewActivity
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url", url);
		getActivity().startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Reset to page 1 before clearing so the request that follows fetches the first page
		// again.
		pno = 1;
		adapter.clear();
		addDataList();
	}

	@Override
	public void onLoadMore() {
		// The page number moves on before the request is sent; onFailure moves it back.
		pno++;
		addDataList();
	}

}
