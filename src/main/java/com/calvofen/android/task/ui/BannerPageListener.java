/*
 * Repaints the banner's indicator dots each time the pager selects a page: the dot at the selected
 * index turns yellow and every other dot turns white.
 */
package com.calvofen.android.task.ui;

import android.support.v4.view.ViewPager;

import com.calvofen.android.R;

/**
 * Lights the banner's dot of the page shown.
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener {

    private final TaskBannerView bannerView;

    public BannerPageListener(final TaskBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(final int position) {
        // Dots match pages by index; for example, selecting page 2 of 4 makes dot 2 yellow and
        // dots 0, 1 and 3 white.
        for (int i = 0; i < this.bannerView.indicators.size(); i++) {
            this.bannerView.indicators.get(i).setBackgroundResource(
                    i == position ? R.drawable.dot_yellow : R.drawable.dot_white);
        }
    }

    /**
     * Scroll progress and scroll state do not change the dots.
     */
    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
