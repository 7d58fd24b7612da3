package com.calvofen.android.activity.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Selects the tab title that was tapped and shows its page; the title's id is the page index.
 */
public class TabClickListener implements View.OnClickListener {

    private final ViewPager viewPager;

    public TabClickListener(final ActivityFragment fragment) {
        this(fragment.viewPager);
    }

    protected TabClickListener(final ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(final View view) {
        view.setSelected(true);
        this.viewPager.setCurrentItem(view.getId());
    }
}
