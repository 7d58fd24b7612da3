/*
 * Preview image view for a remote route. It loads the image through three tiers keyed by a hash of
 * the route id: the in-memory ImageCache, then a file in the cache directory's activities folder,
 * then a download task given that file and the cache. setActivityIdentifier instead starts from a
 * bare id by attaching the view to LifecycleHelper and running a query task.
 */
package com.calvofen.android.sync.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.calvofen.android.activity.persistence.remote.RemoteRoute;
import com.calvofen.cache.ImageCache;
import com.calvofen.crypto.HashUtils;
import com.calvofen.lifecycle.LifecycleHelper;
import com.calvofen.ui.widget.PreviewImageView;

import java.io.File;

/**
 * An ImageView to preview activity
 */
public class ActivityImageView extends PreviewImageView {

    /**
     * Tied to the main looper, so a cached bitmap is shown on the UI thread whichever thread calls
     * loadActivityImage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ActivityImageView(Context context) {
        this(context, null);
    }

    public ActivityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void loadActivityImage(RemoteRoute activity) {
        final Context context = getContext();
        final ImageCache imageCache = ImageCache.getInstance();
        // Hashing the id gives the same name on every load of a route, so the memory key (the
        // file's absolute path) and the disk file stay in step.
        final String name = HashUtils.hash(activity.getId());
        final File root = ImageCache.getCacheDirectory(context);
        final File directory = new File(root, "activities");
        final File file = new File(directory, name);

        final Bitmap bitmap = imageCache.getBitmap(file.getAbsolutePath());
        if (null != bitmap) {
            Log.v("ActivityImageView",
                    "Hit cache " + file.getAbsolutePath());
            handler.post(new ShowActivityImageRunnable(this, bitmap));

        } else if (file.exists() && file.length() > 0) {
            new DecodeActivityImageTask(this, this, imageCache)
                    .execute(file.getAbsolutePath());

        } else {
            // The task gets the target file and cache so the download lands where the next lookup
            // checks.
            new DownloadActivityImageTask(this,
                    this, file, imageCache)
                    .execute(activity);
        }
    }

    public void setActivityIdentifier(String id) {
        LifecycleHelper.attach(this);
        new QueryActivityTask(this, this, id)
                .execute();
    }
}
