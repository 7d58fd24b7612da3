package com.calvofen.android.task.ui;

import android.view.View;

/**
 * Shares the page's activity when a choice of the share menu is tapped.
 */
public class ShareMenuClickListener implements View.OnClickListener {

    private final TaskInfoBrowserActivity activity;

    public ShareMenuClickListener(final TaskInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.shareMenu.dismiss();
        this.activity.share(this.activity.getIntent().getStringExtra("activity_id"),
                this.activity.shareTitle, this.activity.shareUrl, this.activity.shareImage,
                v.getId());
    }
}
