/*
 * Checks where the avatar view gets its picture for a user id: from the in-memory image cache,
 * from a file in the avatars cache directory, or from the avatar stored with the user's remote
 * info. All three users get a red stored avatar. One also gets a green file on disk and another a
 * blue bitmap in memory, so the colour read back shows which source the view used.
 */
package com.calvofen.android.sync.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.avos.avoscloud.AVFile;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;
import com.calvofen.cache.ImageCache;
import com.calvofen.crypto.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AvatarImageViewTest {

    /**
     * A 2 by 2 bitmap filled with one colour, so any pixel tells which source was shown.
     */
    public static Bitmap bitmap(final int color) {
        final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * PNG is lossless and ignores the quality argument, so decoding these bytes gives back the
     * exact colour.
     */
    public static byte[] png(final int color) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int shownFor(final String userId) {
        final AvatarImageView view = new AvatarImageView(RuntimeEnvironment.getApplication());
        view.setUserId(userId);
        // Runs what the view posted to the main thread so the drawable is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Casts without checking, so the view must end up holding a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void avatarComesFromMemoryThenDiskThenStorage() throws Exception {
        // AsyncTask background work runs inline on the calling thread, so loading finishes within
        // setUserId and the idle call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (final String userId : new String[] { "a", "b", "c" }) {
            final AVFile avatar = new AVFile("avatar.png", png(Color.RED));
            avatar.save();
            final RemoteUserInfo info = new RemoteUserInfo();
            info.setUserId(userId);
            info.setAvatarImage(avatar);
            info.save();
        }
        final File directory = new File(
                ImageCache.getCacheDirectory(RuntimeEnvironment.getApplication()), "avatars");
        directory.mkdirs();
        // The disk file is named by the hash of the user id inside the avatars directory; mkdirs
        // above is needed because Files.write does not create parent directories.
        Files.write(new File(directory, HashUtils.hash("b")).toPath(), png(Color.GREEN));
        // The memory cache key is the path the disk file would have, although no file exists for
        // c.
        ImageCache.getInstance().putBitmap(
                new File(directory, HashUtils.hash("c")).getPath(), bitmap(Color.BLUE));

        assertEquals(Color.RED, shownFor("a"));
        // b has both a disk file and a stored avatar, so green shows disk is read before storage.
        assertEquals(Color.GREEN, shownFor("b"));
        // c has a memory entry and a stored avatar but no disk file, so blue shows memory is read
        // before storage.
        assertEquals(Color.BLUE, shownFor("c"));
    }
}
