/*
 * An ArrayAdapter of picture URLs. Each row is a bitmap_item layout whose image the given
 * BitmapUtils loads. setList replaces all entries at once.
 */
package spl.proa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.library.activity.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * One row a picture address, the picture shown through the given BitmapUtils.
 */
public class ImageListAdapter extends ArrayAdapter<String> {

	private final BitmapUtils bitmapUtils;

	public ImageListAdapter(Context context, BitmapUtils bitmapUtils) {
		// Resource 0 is never inflated, because getView inflates its own rows.
		super(context, 0);
		this.bitmapUtils = bitmapUtils;
	}

	public void setList(List<String> list) {
		// clear and addAll each notify observers under ArrayAdapter's default notifyOnChange.
		clear();
		addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitmap_item, parent,
					false);
		}
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.img_item), getItem(position));
		return convertView;
	}
}
