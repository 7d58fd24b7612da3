package com.calvofen.android.authentication.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Signs the Weibo user in with the access token.
 */
public class WeiboAuthTask extends SignInTask {

    public WeiboAuthTask(Context context, Activity activity, WeiboAuthActivity authActivity) {
        super(context, activity, authActivity.userHelper, "weibo");
    }
}
