/*
 * Extends ListView with a header whose height follows a downward drag at the top of the list, plus
 * a clickable footer for loading more. onTouchEvent grows or shrinks the header by a fraction of
 * the finger's travel. On release past mRefreshHeight, it sets mRefreshing, calls onRefresh and
 * holds the header open until stopRefresh. A footer click sets mLoading and calls onLoadMore, and
 * further clicks do nothing until stopLoadMore. Neither callback fires without a listener.
 */
package org.com.cctest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.library.activity.R;

/**
 * A ListView with pull-down-to-refresh in its header and a load-more footer. Neither is a list
 * item.
 */
public class XListView extends ListView {

	/** Fewer pixels of header than the finger moves, so the pull feels heavy. */
	private static final float PULL_RATIO = 1.8f;

	/**
	 * Its layout height is the pull state: 0 while closed, growing with the drag. getHeaderHeight
	 * reads that height back.
	 */
	private final View mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final TextView mFooterView;
	/**
	 * 60dp in pixels; a release above this starts a refresh. For example, at density 2 this is 120
	 * px.
	 */
	private final int mRefreshHeight;
	private IXListViewListener mListener;
	/**
	 * Raw screen Y of the previous touch event, reset to -1 when a gesture ends.
	 */
	private float mLastY = -1;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderContent = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderHint = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContent.findViewById(R.id.xlistview_header_time);
		LinearLayout header = new LinearLayout(context);
		// The content starts at height 0 inside a wrapping LinearLayout, so the header row takes
		// no space until pulled. Passing false makes the header unselectable, but it still counts
		// in getCount.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		mFooterView = (TextView) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores clicks while a load is running or while no listener is set.
				if (!mLoading && mListener != null) {
					mLoading = true;
					mFooterView.setText(R.string.xlistview_header_hint_loading);
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Shows the load-more footer, or takes it away. */
	public void setPullLoadEnable(boolean enable) {
		// Removing first means repeated calls with true never add a second footer.
		removeFooterView(mFooterView);
		if (enable) {
			addFooterView(mFooterView, null, false);
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		// mRefreshing is cleared before collapsing, so setHeaderHeight puts the hint back to its
		// normal text.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// An upward drag can ask for a negative height, which is clamped to 0. The hint is
		// rewritten only while not refreshing, so a drag during a refresh keeps the loading text.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
		if (!mRefreshing) {
			mHeaderHint.setText(height > mRefreshHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The drag is taken over only at the top of the list and only when the header is
			// already open or the finger moves down; otherwise the list scrolls as usual. Example:
			// a 60 px move adds (int)(60 / 1.8) = 33 px of header.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				return true;
			}
			break;
		// UP, CANCEL and any other action end the gesture. The header snaps to mRefreshHeight
		// while a refresh runs; otherwise it closes.
		default:
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > mRefreshHeight && mListener != null) {
				mRefreshing = true;
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				mListener.onRefresh();
			}
			setHeaderHeight(mRefreshing ? mRefreshHeight : 0);
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
