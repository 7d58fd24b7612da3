package com.calvofen.android.ranking.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The ranking tabs, one per RankingFragment.tabClasses entry.
 */
public class RankingPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public RankingPagerAdapter(final Context context, final FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(final int position) {
        return Fragment.instantiate(this.context, RankingFragment.tabClasses[position].getName());
    }

    @Override
    public int getCount() {
        return RankingFragment.tabClasses.length;
    }
}
