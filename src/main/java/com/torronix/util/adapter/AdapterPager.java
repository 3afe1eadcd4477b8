/*
 * Pages a ViewPager through a list of views that already exist. Each page's key is the view
 * itself, added to the pager when the page is shown and removed when it is dropped.
 */
package com.torronix.util.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the list, in list order.
 */
public class AdapterPager extends PagerAdapter {
	private List<View> list;

	public AdapterPager(List<View> list) {
		// Kept by reference, so a later change to the list needs notifyDataSetChanged before the
		// pager sees it.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
