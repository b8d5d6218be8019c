/*
 * Builds and shows, in one call, an AlertDialog with a title and a tappable list of items. The
 * dialog closes after an item is tapped.
 */
package spl.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UI {

	/** A dialog with the title and the items; a tap on an item goes to listener. */
	public static void showAlertList(Context context, String[] items, String title,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
	}
}
