/*
 * Pages a list of fragments with a matching title array. The page count is the number of titles,
 * and getItem indexes the fragment list by the same position, so the list needs at least as many
 * entries as there are titles.
 */
package com.obdenia.mm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
	String[] TITLE;
	
	List<Fragment> listFrgs;
	
	
	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	public TabPageIndicatorAdapter(FragmentManager fm, String[] mTitle, List<Fragment> listFrgs) {
		
		super(fm);
		this.TITLE = mTitle;
		this.listFrgs= listFrgs;
	}

	@Override
	public Fragment getItem(int position) {
		return  listFrgs.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every existing page as changed on
		// notifyDataSetChanged, so pages are rebuilt after the titles are replaced.
		return POSITION_NONE;
	}

	public void notifyDataSetChanged(String[] mTitle) {
		// The new titles are stored before notifying, so getCount and getPageTitle see them during
		// the refresh.
		this.TITLE = mTitle;
		notifyDataSetChanged();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE[position];
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}


}
