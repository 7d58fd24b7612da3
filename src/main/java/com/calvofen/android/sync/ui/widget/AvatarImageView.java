/*
 * Lazily shows a user's avatar. setUserId starts a QueryUserInfoTask for the "userId" field.
 * loadAvatar looks for the bitmap in the in-memory ImageCache, then a file in the cache
 * directory's avatars folder named by a hash of the user id, and only then starts a download task
 * that is given that file and the cache. A cache hit is posted to the main thread; a file on disk
 * is decoded by a background task.
 */
package com.calvofen.android.sync.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.calvofen.android.user.persistence.remote.RemoteUserInfo;
import com.calvofen.cache.ImageCache;
import com.calvofen.crypto.HashUtils;
import com.calvofen.ui.widget.PortraitImageView;

import java.io.File;

/**
 * A lazy loading ImageView to display users' avatar
 */
public class AvatarImageView extends PortraitImageView {

    /**
     * Tied to the main looper, so cached avatars are drawn on the UI thread whichever thread calls
     * loadAvatar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void loadAvatar(RemoteUserInfo userInfo) {
        final Context context = this.getContext();
        final ImageCache imageCache = ImageCache.getInstance();
        // The same user id always hashes to the same name, so the memory key (the absolute path)
        // and the disk file agree across loads.
        final String name = HashUtils.hash(userInfo.getUserId());
        final File root = ImageCache.getCacheDirectory(context);
        final File directory = new File(root, "avatars");
        final File file = new File(directory, name);

        final Bitmap bitmap = imageCache.getBitmap(file.getAbsolutePath());
        if (null != bitmap) {
            Log.v("AvatarImageView", "Hit cache " + file.getAbsolutePath());
            this.handler.post(new ShowAvatarRunnable(this, bitmap));

        } else if (file.exists() && file.length() > 0) {
            this.decodeAvatarFile(file.getAbsolutePath());

        } else {
            new DownloadAvatarTask(this, this, file, imageCache)
                    .execute(userInfo);
        }
    }

    private void decodeAvatarFile(String filePath) {
        new DecodeAvatarTask(this, this)
                .execute(filePath);
    }

    /**
     * The field name and value go to QueryUserInfoTask; setUserId is the only caller and passes
     * "userId".
     */
    private void updateField(String fieldName, Object fieldValue) {
        new QueryUserInfoTask(this, this, fieldName,
                fieldValue).execute();
    }

    public void setUserId(String userId) {
        this.updateField("userId", userId);
    }
}
