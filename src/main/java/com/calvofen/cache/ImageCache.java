package com.calvofen.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * The memory cache of decoded bitmaps, keyed by URL or file path, and the disk cache directory.
 */
public final class ImageCache implements ImageLoader.ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    /**
     * Sized in kilobytes: an eighth of the memory the VM may use.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(final String key, final Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * The external cache directory when there is one, else the internal one.
     */
    public static File getCacheDirectory(final Context context) {
        final File external = context.getExternalCacheDir();
        return null != external ? external : context.getCacheDir();
    }

    public static File getDiskCacheDir(final Context context) {
        return getCacheDirectory(context);
    }

    @Override
    public Bitmap getBitmap(final String url) {
        return this.cache.get(url);
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        this.cache.put(url, bitmap);
    }
}
