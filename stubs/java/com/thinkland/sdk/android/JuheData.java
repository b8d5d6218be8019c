/*
 * Stand-in for the Juhe data SDK (not served by any registry here): sends the request with
 * HttpURLConnection on a background thread and calls back on the main thread.
 * See README.md, "Stand-ins".
 */
package com.thinkland.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JuheData {

	public static void executeWithAPI(Context context, int apiId, final String url,
			final String method, final Parameters params, final DataCallBack callBack) {
		if (JuheSDKInitializer.context == null) {
			throw new IllegalStateException("JuheSDKInitializer.initialize has not been called");
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int status = -1;
				String body = null;
				Throwable error = null;
				try {
					String query = params == null ? "" : params.toQuery();
					HttpURLConnection connection = (HttpURLConnection) new URL(
							query.isEmpty() ? url : url + "?" + query).openConnection();
					connection.setRequestMethod(method.toUpperCase());
					status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream()
							: connection.getErrorStream();
					body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
					if (status / 100 != 2) {
						error = new IOException("HTTP " + status + " from " + url);
					}
				} catch (IOException e) {
					error = e;
				}
				final int statusCode = status;
				final String responseString = body;
				final Throwable throwable = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (throwable == null) {
							callBack.onSuccess(statusCode, responseString);
						} else {
							callBack.onFailure(statusCode, responseString, throwable);
						}
						callBack.onFinish();
					}
				});
			}
		}.start();
	}
}
