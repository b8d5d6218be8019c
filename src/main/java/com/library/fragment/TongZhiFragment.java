/*
 * Shows a list of image addresses taken from the HTML of a fixed web page. onCreateView gives the
 * adapter an empty list. addListData sends an asynchronous GET; on success the callback replaces
 * the list with StringUtil.getImgSrcList's result and redraws, and on failure it shows the error
 * message as a toast. refresh, from IControl, only shows a short notice with the given index.
 */
package com.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.library.activity.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import spl.android.utils.T;
import spl.proa.adapter.ImageListAdapter;
import spl.weixin.activity.IControl;
import spl.weixin.utils.BitmapHelper;
import spl.weixin.utils.StringUtil;

public class TongZhiFragment extends Fragment implements IControl {

	private ListView listview;

	List<String> list;
	ImageListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_tong_zhi, container,
				false);

		listview = (ListView) view.findViewById(R.id.listview);

		// Bitmap loading settings come from BitmapHelper.getInstance rather than being configured
		// here.
		BitmapUtils bitmapUtils = BitmapHelper.getInstance(getActivity());

		list = new ArrayList<String>();
		// The request is sent here but answered asynchronously; until then the adapter shows the
		// empty list.
		addListData();

		adapter = new ImageListAdapter(getActivity(), bitmapUtils);
		adapter.setList(list);
		listview.setAdapter(adapter);

		return view;
	}

	public void addListData() {
		// 构建GET请求
		String url = "http://www.ali213.net/";
		HttpUtils http = new HttpUtils();
		
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 可查看返回对象中的所有信息
				Log.i("spl", responseInfo.result);
				// The field is replaced, not filled, so the list handed to the adapter in
				// onCreateView is dropped and setList must be called again.
				list = StringUtil.getImgSrcList(responseInfo.result);
				// 填充数据
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// msg is the HTTP library's error text, shown unchanged.
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	public void refresh(int index) {
		T.showShort(getActivity(), "通知更新" + index);
	}

}
