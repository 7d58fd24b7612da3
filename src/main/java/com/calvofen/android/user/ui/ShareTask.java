/*
 * Shows the given dialog before the work and dismisses it afterwards, whatever the result.
 * doInBackground writes the bitmap with MediaStore.Images.Media.insertImage and returns the URI
 * string. onPostExecute either toasts a failure when that string is null or sends the image
 * through a chooser.
 */
package com.calvofen.android.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.calvofen.android.R;
import com.calvofen.framework.ui.android.utils.Toasts;

/**
 * Adds a screenshot to the device's pictures and hands it to the share chooser.
 */
class ShareTask extends AsyncTask<String, Void, String> {

    private final ActivityRecordDataActivity activity;
    private final LoadingDialog dialog;
    private final Bitmap bitmap;

    ShareTask(final ActivityRecordDataActivity activity, final LoadingDialog dialog,
            final Bitmap bitmap) {
        this.activity = activity;
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        this.dialog.show();
    }

    @Override
    protected String doInBackground(final String... params) {
        // The title is the ride_share string and the description is null; insertImage returns null
        // when the insert fails, which onPostExecute checks.
        return MediaStore.Images.Media.insertImage(this.activity.getContentResolver(),
                this.bitmap, this.activity.getString(R.string.ride_share), null);
    }

    @Override
    protected void onPostExecute(final String url) {
        this.dialog.dismiss();
        if (null == url) {
            Toasts.show(this.activity, R.string.ride_screenshot_failed);
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        this.activity.startActivity(Intent.createChooser(intent,
                this.activity.getString(R.string.ride_share)));
    }
}
