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
 * Signs the QQ user in to the storage service with the access token, then shows where the user
 * goes first; a failed sign-in ends the screen as cancelled.
 */
public class TencentAuthTask extends AsyncTask<String, Void, AVUser> {

    private final Context context;

    private final Activity activity;

    private final TencentAuthActivity authActivity;

    public TencentAuthTask(Context context, Activity activity, TencentAuthActivity authActivity) {
        this.context = context;
        this.activity = activity;
        this.authActivity = authActivity;
    }

    @Override
    protected AVUser doInBackground(String... accessTokens) {
        try {
            return this.authActivity.userHelper.logIn("qq", accessTokens[0]);
        } catch (AVException e) {
            Log.e("TencentAuthTask", "Sign in failed", e);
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
