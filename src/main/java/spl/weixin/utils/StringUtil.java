/*
 * Extracts the src attribute values of img tags from HTML text with a regular expression.
 */
package spl.weixin.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Group 1 captures the opening quote and \1 requires the same quote to close, so unquoted src
	 * values never match. Example: <IMG alt=x SRC='p.png'> gives p.png.
	 */
	private static final Pattern IMG_SRC = Pattern.compile(
			"<img\\b[^>]*?\\ssrc\\s*=\\s*([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** The src of every img tag in the html, in page order, as written. */
	public static List<String> getImgSrcList(String html) {
		List<String> list = new ArrayList<String>();
		Matcher matcher = IMG_SRC.matcher(html);
		while (matcher.find()) {
			list.add(matcher.group(2));
		}
		return list;
	}
}
