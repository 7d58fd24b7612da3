package com.calvofen.android.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.framework.ui.android.utils.Toasts;

/**
 * Signs the Weibo user in to the storage service with the access token, then shows where the user
 * goes first; a failed sign-in ends the screen as cancelled.
 */
public class WeiboAuthTask extends AsyncTask<String, Void, AVUser> {

    private final Context context;

    private final Activity activity;

    private final WeiboAuthActivity authActivity;

    public WeiboAuthTask(Context context, Activity activity, WeiboAuthActivity authActivity) {
        this.context = context;
        this.activity = activity;
        this.authActivity = authActivity;
    }

    @Override
    protected AVUser doInBackground(String... accessTokens) {
        try {
            return this.authActivity.userHelper.logIn("weibo", accessTokens[0]);
        } catch (AVException e) {
            Log.e("WeiboAuthTask", "Sign in failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AVUser user) {
        if (null != user) {
            this.authActivity.userHelper.showNext(user);
        } else {
            Toasts.show(this.context, R.string.auth_failed);
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }
}
