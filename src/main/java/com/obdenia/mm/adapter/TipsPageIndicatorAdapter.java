/*
 * Supplies one TipsLvFrg page per tip type, passing the type's id as the "typeId" argument, and
 * uses the type names as tab titles. notifyDataSetChanged(types) swaps in a new type list and
 * rebuilds the pages.
 */
package com.obdenia.mm.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdenia.mm.frg.TipsLvFrg;
import com.obdenia.mm.model.TipsTypeMode;

import java.util.List;

public class TipsPageIndicatorAdapter extends FragmentPagerAdapter {
    List<TipsTypeMode> TITLE;
    List<Fragment> listFrgs;

    public TipsPageIndicatorAdapter(FragmentManager fm, List<TipsTypeMode> types) {
        super(fm);
        TITLE = types;
    }

    /**
     * Leaves the type list unset, so notifyDataSetChanged(types) has to supply it before the pager
     * reads the count or titles.
     */
    public TipsPageIndicatorAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frg = new TipsLvFrg();
        Bundle b = new Bundle();
        b.putInt("typeId", TITLE.get(position).getId());
        frg.setArguments(b);
        return frg;
    }

    @Override
    public long getItemId(int position) {
        return TITLE.get(position).getId();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged; fragments are keyed
        // by type id, so a new type list gets fragments for its own types.
        return POSITION_NONE;
    }

    public void notifyDataSetChanged(List<TipsTypeMode> types) {
        TITLE = types;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps the position into range; with three types, position 4 shows the title
        // of type 1.
        return TITLE.get(position % TITLE.size()).getT_name();
    }

    @Override
    public int getCount() {
        return TITLE.size();
    }

}
