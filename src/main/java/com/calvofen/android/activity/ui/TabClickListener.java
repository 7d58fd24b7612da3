package com.calvofen.android.activity.ui;

import android.view.View;

/**
 * Selects the tab title that was tapped and shows its page; the title's id is the page index.
 */
public class TabClickListener implements View.OnClickListener {

    private final ActivityFragment fragment;

    public TabClickListener(final ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        view.setSelected(true);
        this.fragment.viewPager.setCurrentItem(view.getId());
    }
}
