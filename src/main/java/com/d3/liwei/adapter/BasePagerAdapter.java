/*
 * Supplies a ViewPager with pages taken by position from a fragment list that is kept by
 * reference, not copied.
 */
package com.d3.liwei.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页ViewPager的适配器，每页是列表中的一个Fragment。
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public BasePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
