/*
 * Wraps Volley's ImageLoader so a loading dialog closes on each path a request can end by. A cache
 * hit closes it right away in get; otherwise the request is queued and either the success callback
 * or the error callback closes it.
 */
package com.calvofen.android.activity.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Loads a cover and closes the loading dialog once the image is there, from the cache or the
 * network, or has failed.
 */
public class CoverImageLoader extends ImageLoader {

    private final LoadingDialog loadingDialog;

    public CoverImageLoader(final Context context, final RequestQueue queue, final ImageCache cache,
            final LoadingDialog loadingDialog) {
        super(queue, cache);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public ImageContainer get(final String url, final ImageListener listener, final int maxWidth,
            final int maxHeight, final ScaleType scaleType) {
        // On a cache hit, super.get returns a container that already holds the bitmap, and no
        // success callback follows, so the dialog has to be dismissed here.
        final ImageContainer container = super.get(url, listener, maxWidth, maxHeight, scaleType);
        if (null != container.getBitmap()) {
            this.loadingDialog.dismiss();
        }
        return container;
    }

    @Override
    protected void onGetImageSuccess(final String cacheKey, final Bitmap response) {
        // Reached only for requests that went to the queue; the dialog closes before the listeners
        // receive the bitmap.
        this.loadingDialog.dismiss();
        super.onGetImageSuccess(cacheKey, response);
    }

    @Override
    protected void onGetImageError(final String cacheKey, final VolleyError error) {
        // A failed load also closes the dialog, so it is never left open waiting for an image that
        // will not arrive.
        this.loadingDialog.dismiss();
        super.onGetImageError(cacheKey, error);
    }
}
