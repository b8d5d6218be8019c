/*
 * Stand-in for xUtils 2 (not served by any registry here): sends a request with
 * HttpURLConnection on a background thread and calls back on the main thread.
 * See README.md, "Stand-ins".
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** Only String answers are made, so T must be String. */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<T> callBack) {
		// send returns nothing here, unlike xUtils, where it returns an HttpHandler for
		// cancelling.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Runnable answer;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method.name());
					int status = connection.getResponseCode();
					if (status / 100 != 2) {
						throw new IOException("HTTP " + status + " from " + url);
					}
					final ResponseInfo<T> info = new ResponseInfo<T>((T) new String(
							connection.getInputStream().readAllBytes(), "UTF-8"));
					answer = new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					};
				} catch (final IOException e) {
					answer = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e));
						}
					};
				}
				main.post(answer);
			}
		}.start();
	}
}
