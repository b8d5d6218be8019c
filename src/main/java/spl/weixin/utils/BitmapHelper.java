/*
 * Lazily creates a single BitmapUtils on the application context, so it outlives any one activity.
 * Only the first call's context matters; later contexts are ignored.
 */
package spl.weixin.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * The one BitmapUtils that the whole app shares.
 */
public class BitmapHelper {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getInstance(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}
}
