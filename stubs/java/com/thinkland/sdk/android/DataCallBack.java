/*
 * Stand-in for the Juhe data SDK (not served by any registry here): the callback of
 * JuheData.executeWithAPI, called on the main thread. See README.md, "Stand-ins".
 */
package com.thinkland.sdk.android;

public interface DataCallBack {

	/** A 2xx answer, with its status and body. */
	void onSuccess(int statusCode, String responseString);

	/** After onSuccess or onFailure. */
	void onFinish();

	/** Any other answer, or no answer; throwable is never null. */
	void onFailure(int statusCode, String responseString, Throwable throwable);
}
