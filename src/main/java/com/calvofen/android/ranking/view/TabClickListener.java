package com.calvofen.android.ranking.view;

import android.view.View;

/**
 * Selects the ranking tab that was tapped and shows its list.
 */
public class TabClickListener implements View.OnClickListener {

    private final RankingFragment fragment;

    private final int index;

    public TabClickListener(final RankingFragment fragment, final int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        view.setSelected(true);
        this.fragment.viewPager.setCurrentItem(this.index);
    }
}
