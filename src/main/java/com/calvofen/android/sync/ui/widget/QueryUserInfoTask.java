package com.calvofen.android.sync.ui.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

/**
 * Finds the user info whose field has the value, then has the avatar view load its avatar.
 */
public class QueryUserInfoTask extends AsyncTask<Void, Void, RemoteUserInfo> {

    private final AvatarImageView avatarView;

    private final String fieldName;

    private final Object fieldValue;

    /**
     * @param view the view the avatar shows in, which is avatarView itself
     */
    public QueryUserInfoTask(final AvatarImageView avatarView, final AvatarImageView view,
            final String fieldName, final Object fieldValue) {
        this.avatarView = avatarView;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    @Override
    protected RemoteUserInfo doInBackground(final Void... params) {
        try {
            return AVObject.getQuery(RemoteUserInfo.class)
                    .whereEqualTo(this.fieldName, this.fieldValue).getFirst();
        } catch (AVException e) {
            Log.w("QueryUserInfoTask", "Cannot find the user info", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(final RemoteUserInfo userInfo) {
        if (null != userInfo) {
            this.avatarView.loadAvatar(userInfo);
        }
    }
}
