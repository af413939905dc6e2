/*
 * Serves a fixed list of fragments to a view pager, one page per list entry, with optional tab
 * titles taken by position from an array.
 */
package com.obvevio.xiaotuxiansheng.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;
    private String[] titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list falls back to the first fragment instead of failing.
        return position < mFragmentList.size() ? mFragmentList.get(position) : mFragmentList.get(0);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, or an empty array, pages have no title and null is returned.
        if (titles != null && titles.length > 0)
            return titles[position];
        return null;
    }
}
