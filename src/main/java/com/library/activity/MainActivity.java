/*
 * Hosts two fragments in one container, adding both at creation with the second hidden, then swaps
 * which one is shown whenever the radio group's checked button changes. The IControl callback
 * refresh is handed straight to the second fragment.
 */
package com.library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.library.fragment.QiangZuoFragment;
import com.library.fragment.TongZhiFragment;

import spl.weixin.activity.IControl;

/**
 * Main screen: the 抢座 and 通知 tabs, one shown at a time as the radio buttons are checked.
 */
public class MainActivity extends FragmentActivity implements IControl {

	private QiangZuoFragment qiangZuoFragment;
	private TongZhiFragment tongZhiFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		qiangZuoFragment = new QiangZuoFragment();
		tongZhiFragment = new TongZhiFragment();
		// Both fragments are added once and afterwards only shown or hidden, so each keeps its
		// views and loaded list across tab switches. MainActivityTest.tab depends on this add
		// order, with index 0 first and index 1 second.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_fragment, qiangZuoFragment)
				.add(R.id.main_fragment, tongZhiFragment).hide(tongZhiFragment)
				.commit();

		RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than rb1 selects the second fragment.
				boolean first = checkedId == R.id.rb1;
				getSupportFragmentManager().beginTransaction()
						.show(first ? qiangZuoFragment : tongZhiFragment)
						.hide(first ? tongZhiFragment : qiangZuoFragment).commit();
			}
		});
	}

	@Override
	public void refresh(int index) {
		// The index is forwarded unchanged, and nothing here checks its range.
		tongZhiFragment.refresh(index);
	}
}
