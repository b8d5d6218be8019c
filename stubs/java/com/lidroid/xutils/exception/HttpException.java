/*
 * Stand-in for xUtils 2 (not served by any registry here): a failed request.
 * See README.md, "Stand-ins".
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
