/*
 * Stand-in for the Juhe data SDK (not served by any registry here): the request parameters,
 * sent in the query string. See README.md, "Stand-ins".
 */
package com.thinkland.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Parameters {

	private final StringBuilder query = new StringBuilder();

	public void add(String key, String value) {
		try {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	String toQuery() {
		return query.toString();
	}
}
