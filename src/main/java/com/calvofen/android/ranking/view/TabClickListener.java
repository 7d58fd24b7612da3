package com.calvofen.android.ranking.view;

/**
 * Selects the ranking tab that was tapped and shows its list; the tab's id is its index.
 */
public class TabClickListener extends com.calvofen.android.activity.ui.TabClickListener {

    public TabClickListener(final RankingFragment fragment, final int index) {
        super(fragment.viewPager);
    }
}
