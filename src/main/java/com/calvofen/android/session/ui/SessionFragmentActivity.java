package com.calvofen.android.session.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.AVUser;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

/**
 * A screen of the signed-in session: it knows whose data it shows and runs its tasks in a queue.
 */
public class SessionFragmentActivity extends BaseFragmentActivity {

    private final AsyncTaskQueue asyncTaskQueue = new AsyncTaskQueue();

    public AsyncTaskQueue getAsyncTaskQueue() {
        return this.asyncTaskQueue;
    }

    /**
     * The id of the signed-in user, or null when nobody is signed in.
     */
    public String getCurrentUserId() {
        final AVUser user = AVUser.getCurrentUser();
        return null == user ? null : user.getObjectId();
    }

    /**
     * The user whose data the screen shows: the "user_id" extra when it is given, else the
     * signed-in user; null with neither.
     */
    public String getUserId() {
        final Intent intent = this.getIntent();
        if (null == intent) {
            return null;
        }

        final String userId = intent.getStringExtra("user_id");
        return TextUtils.isEmpty(userId) ? this.getCurrentUserId() : userId;
    }
}
