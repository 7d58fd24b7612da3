/*
 * Downloads a user's avatar off the UI thread, writes the bytes to the given file, decodes them,
 * keeps the bitmap in the memory cache under the file's absolute path and sets it on the view. If
 * the avatar is missing, fails to decode or raises an error, the view stays as it is.
 */
package com.calvofen.android.sync.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;
import com.calvofen.cache.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches the user's avatar file from the storage, keeps it in the disk file and the memory
 * cache, and shows it.
 */
public class DownloadAvatarTask extends AsyncTask<RemoteUserInfo, Void, Bitmap> {

    private final ImageView imageView;

    private final File file;

    private final ImageCache imageCache;

    /**
     * @param view the avatar view that asks, which is imageView itself
     */
    public DownloadAvatarTask(final AvatarImageView view, final ImageView imageView,
            final File file, final ImageCache imageCache) {
        this.imageView = imageView;
        this.file = file;
        this.imageCache = imageCache;
    }

    @Override
    protected Bitmap doInBackground(final RemoteUserInfo... params) {
        // Only the first user is read; a user with no avatar file ends with null.
        final AVFile avatar = params[0].getAvatarImage();
        if (null == avatar) {
            return null;
        }

        try {
            // Fetches the whole file in one blocking call, which runs here on the background
            // thread.
            final byte[] data = avatar.getData();
            // Creates the parent directories on first use; the result is ignored, and a directory
            // that is still missing surfaces as an IOException when the file is opened.
            this.file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(this.file)) {
                out.write(data);
            }

            // Decodes the downloaded bytes directly instead of reading the file back.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (null != bitmap) {
                // The cache key is the absolute path, so later lookups for the same file find it;
                // a null bitmap is not cached, though the file stays written.
                this.imageCache.putBitmap(this.file.getAbsolutePath(), bitmap);
            }
            return bitmap;
        } catch (AVException | IOException e) {
            Log.w("DownloadAvatarTask", "Cannot fetch the avatar", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        // Null means there was no avatar or a failure, so the view keeps its current image.
        if (null != bitmap) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
