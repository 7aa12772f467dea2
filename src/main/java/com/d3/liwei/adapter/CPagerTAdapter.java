/*
 * Pairs each page position with a fragment and a tab title from two parallel lists; the page count
 * comes from the fragment list alone, so the titles list needs at least as many entries.
 */
package com.d3.liwei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的ViewPager适配器：第i页是fragments的第i个，标题是titles的第i个。
 */
public class CPagerTAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public CPagerTAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * With a null titles list every page gets a null title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles.get(position);
    }
}
