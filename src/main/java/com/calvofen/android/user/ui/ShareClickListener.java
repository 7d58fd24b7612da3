/*
 * Reads the screen's sharePopup and shareText when tapped, so both must be set on the screen
 * before the listener fires. It closes the popup first, then starts a plain-text ACTION_SEND
 * through a chooser titled with the ride_share string.
 */
package com.calvofen.android.user.ui;

import android.content.Intent;
import android.view.View;

import com.calvofen.android.R;

/**
 * Closes the figures screen's share popup and hands its share text to the share chooser.
 */
class ShareClickListener implements View.OnClickListener {

    private final ActivityRecordDataActivity activity;

    ShareClickListener(final ActivityRecordDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.sharePopup.dismiss();
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, this.activity.shareText);
        this.activity.startActivity(Intent.createChooser(intent,
                this.activity.getString(R.string.ride_share)));
    }
}
