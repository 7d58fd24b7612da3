package com.calvofen.android.task.ui;

/**
 * Moves the banner on to its next page, back to the first after the last, and queues the next
 * move.
 */
public class BannerAutoScroll implements Runnable {

    private final TaskBannerView bannerView;

    public BannerAutoScroll(final TaskBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        final int count = this.bannerView.imageViews.size();
        if (count > 0) {
            this.bannerView.viewPager.setCurrentItem(
                    (this.bannerView.viewPager.getCurrentItem() + 1) % count);
        }
        this.bannerView.startAutoScroll();
    }
}
