/*
 * Initializes the Juhe SDK when the application process starts.
 */
package com.library.activity;

import android.app.Application;

import com.thinkland.sdk.android.JuheSDKInitializer;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Passes the application context, which outlives any single activity.
		JuheSDKInitializer.initialize(getApplicationContext());
	}
}
