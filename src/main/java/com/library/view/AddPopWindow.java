/*
 * A focusable drop-down popup inflated from popupwindow_add. Each of its two rows dismisses the
 * popup and then calls IControl.refresh with a 1-based row index. showPopupWindow toggles the
 * popup under an anchor view.
 */
package com.library.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.library.activity.R;

import spl.weixin.activity.IControl;

/**
 * The "+" menu. Choosing row n closes it and asks the control to refresh with n.
 */
public class AddPopWindow extends PopupWindow {

	public AddPopWindow(Activity context, final IControl control) {
		super(LayoutInflater.from(context).inflate(R.layout.popupwindow_add, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		int[] rows = { R.id.re_layout1, R.id.re_layout2 };
		for (int i = 0; i < rows.length; i++) {
			// Row i maps to i + 1, so re_layout1 sends 1 and re_layout2 sends 2. The copy is final
			// for each iteration, so each listener keeps its own value.
			final int index = i + 1;
			getContentView().findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					control.refresh(index);
				}
			});
		}
	}

	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);
		}
	}
}
