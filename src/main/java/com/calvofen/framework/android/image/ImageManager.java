package com.calvofen.framework.android.image;

import com.android.volley.toolbox.ImageLoader;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.calvofen.cache.ImageCache;
import com.calvofen.framework.android.net.RequestQueueProvider;

/**
 * Hands out the image loaders and the addresses of users' avatars.
 */
public final class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The address of the avatar file in the user's "UserInfo", or null when there is none.
     */
    public String getAvatarUrl(final String userId) {
        if (null == userId) {
            return null;
        }

        try {
            final AVObject userInfo = new AVQuery<AVObject>("UserInfo")
                    .whereEqualTo("userId", userId).getFirst();
            final AVFile avatar = null == userInfo ? null : userInfo.getAVFile("avatarImage");
            return null == avatar ? null : avatar.getUrl();
        } catch (AVException e) {
            return null;
        }
    }

    /**
     * A loader on the provider's queue, sharing the one bitmap cache.
     */
    public ImageLoader getImageLoader(final RequestQueueProvider provider) {
        return new ImageLoader(provider.getRequestQueue(), ImageCache.getInstance());
    }
}
