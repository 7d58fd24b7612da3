/*
 * Holds an image view and a bitmap so the bitmap can be set on the view later, when the runnable
 * is run.
 */
package com.calvofen.android.sync.ui.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows an avatar bitmap; posted to the main thread.
 */
public class ShowAvatarRunnable implements Runnable {

    private final ImageView imageView;

    private final Bitmap bitmap;

    public ShowAvatarRunnable(final ImageView imageView, final Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Changes the view, so it must run on the main thread.
        this.imageView.setImageBitmap(this.bitmap);
    }
}
