/*
 * Supplies the ranking tabs by passing RankingFragment.tabClasses, in order, to the shared tab
 * adapter.
 */
package com.calvofen.android.ranking.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.calvofen.android.activity.ui.FragmentTabAdapter;

/**
 * The ranking tabs, one per RankingFragment.tabClasses entry.
 */
public class RankingPagerAdapter extends FragmentTabAdapter {

    public RankingPagerAdapter(final Context context, final FragmentManager fm) {
        super(context, fm, RankingFragment.tabClasses);
    }
}
