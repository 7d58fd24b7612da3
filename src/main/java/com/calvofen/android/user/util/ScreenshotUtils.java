package com.calvofen.android.user.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Captures what a view shows.
 */
public final class ScreenshotUtils {

    private ScreenshotUtils() {
    }

    /**
     * The view drawn into a new bitmap of its size, or null when it has not been laid out.
     */
    public static Bitmap captureView(final View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }

        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
