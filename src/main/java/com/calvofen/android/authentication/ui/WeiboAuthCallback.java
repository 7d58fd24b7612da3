package com.calvofen.android.authentication.ui;

import com.avos.sns.SNSBase;
import com.avos.sns.SNSCallback;

/**
 * Hands the access token of the Weibo login on to the sign-in task.
 */
public class WeiboAuthCallback extends SNSCallback {

    private final WeiboAuthActivity activity;

    public WeiboAuthCallback(WeiboAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(SNSBase base) {
        this.activity.startWeiboAuthTask(base.getAccessToken());
    }
}
