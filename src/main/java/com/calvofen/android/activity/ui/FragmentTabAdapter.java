package com.calvofen.android.activity.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the ride home, one per ActivityFragment.pageClasses entry. Each page is made once,
 * so getItem hands back the page the pager shows.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public FragmentTabAdapter(final Context context, final FragmentManager fm) {
        this(context, fm, ActivityFragment.pageClasses);
    }

    /**
     * One page per class, in the order given.
     */
    protected FragmentTabAdapter(final Context context, final FragmentManager fm,
            final Class<?>[] pageClasses) {
        super(fm);
        this.fragments = new Fragment[pageClasses.length];
        for (int i = 0; i < this.fragments.length; i++) {
            this.fragments[i] = Fragment.instantiate(context, pageClasses[i].getName());
        }
    }

    @Override
    public Fragment getItem(final int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }
}
