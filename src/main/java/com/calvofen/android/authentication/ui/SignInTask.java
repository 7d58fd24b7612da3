/*
 * Signs a user in on a background thread with userHelper.logIn for a fixed platform name and the
 * first token passed to execute. Back on the main thread it either hands the user to showNext, or
 * shows a toast, sets RESULT_CANCELED and closes the screen. Each subclass only fixes the platform
 * name.
 */
package com.calvofen.android.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.user.helper.UserHelper;
import com.calvofen.framework.ui.android.utils.Toasts;

/**
 * Signs the platform's user in to the storage service with the access token, then shows where the
 * user goes first; a failed sign-in ends the screen as cancelled.
 */
class SignInTask extends AsyncTask<String, Void, AVUser> {

    /**
     * Used for the toast, while activity is the screen that gets the result and is closed; both
     * can be the same object.
     */
    private final Context context;

    private final Activity activity;

    private final UserHelper userHelper;

    private final String platform;

    SignInTask(Context context, Activity activity, UserHelper userHelper, String platform) {
        this.context = context;
        this.activity = activity;
        this.userHelper = userHelper;
        this.platform = platform;
    }

    @Override
    protected AVUser doInBackground(String... accessTokens) {
        try {
            // Only the first token is used; execute must be given at least one, or this index
            // throws.
            return this.userHelper.logIn(this.platform, accessTokens[0]);
        } catch (AVException e) {
            // The error is logged and turned into null, so that the failure is handled on the main
            // thread in onPostExecute.
            Log.e("SignInTask", "Sign in to " + this.platform + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AVUser user) {
        if (null != user) {
            this.userHelper.showNext(user);
        } else {
            Toasts.show(this.context, R.string.auth_failed);
            // The result is set before finish so the caller receives RESULT_CANCELED.
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
        }
    }
}
