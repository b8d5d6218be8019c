/*
 * Formats epoch milliseconds as a date-time string in the device's default time zone, making a new
 * formatter on every call.
 */
package spl.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/** The date and time of the millis, as yyyy-MM-dd HH:mm:ss. */
	public static String getTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}
}
