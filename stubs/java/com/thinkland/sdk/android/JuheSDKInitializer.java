/*
 * Stand-in for the Juhe data SDK (not served by any registry here): a small working
 * replacement written from this app's calls. See README.md, "Stand-ins".
 */
package com.thinkland.sdk.android;

import android.content.Context;

public class JuheSDKInitializer {

	static Context context;

	/** Must run before any JuheData call. */
	public static void initialize(Context context) {
		JuheSDKInitializer.context = context;
	}
}
