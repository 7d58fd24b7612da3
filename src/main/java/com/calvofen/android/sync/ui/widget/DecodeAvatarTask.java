package com.calvofen.android.sync.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes an avatar file from the disk cache and shows it.
 */
public class DecodeAvatarTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    /**
     * @param view the avatar view that asks, which is imageView itself
     */
    public DecodeAvatarTask(final AvatarImageView view, final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(final String... params) {
        return BitmapFactory.decodeFile(params[0]);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        if (null != bitmap) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
