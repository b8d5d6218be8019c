/*
 * An adapter of article maps. Each row shows the "title" and "source" strings and loads the
 * "firstImg" URL as its icon through BitmapUtils. addList appends to the existing entries, so a
 * caller wanting a fresh list must call clear first.
 */
package spl.proa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.activity.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * Rows of articles as JsonUtil.parseWeixin makes them: title, source and the firstImg picture.
 * clear() empties the list and notifies.
 */
public class WXlistAdapter extends ArrayAdapter<Map<String, String>> {

	private final BitmapUtils bitmapUtils;

	public WXlistAdapter(Context context, BitmapUtils bitmapUtils) {
		super(context, 0);
		this.bitmapUtils = bitmapUtils;
	}

	public void addList(List<Map<String, String>> list) {
		addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_weixin, parent,
					false);
		}
		// A key missing from the map gives null, which TextView.setText shows as empty text.
		Map<String, String> item = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.get("title"));
		((TextView) convertView.findViewById(R.id.source)).setText(item.get("source"));
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.icon), item.get("firstImg"));
		return convertView;
	}
}
