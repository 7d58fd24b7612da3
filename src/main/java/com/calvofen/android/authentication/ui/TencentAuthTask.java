package com.calvofen.android.authentication.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Signs the QQ user in with the access token.
 */
public class TencentAuthTask extends SignInTask {

    public TencentAuthTask(Context context, Activity activity, TencentAuthActivity authActivity) {
        super(context, activity, authActivity.userHelper, "qq");
    }
}
