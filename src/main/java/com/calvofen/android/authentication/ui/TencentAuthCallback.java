package com.calvofen.android.authentication.ui;

import com.avos.sns.SNSBase;
import com.avos.sns.SNSCallback;

/**
 * Hands the access token of the QQ login on to the sign-in task.
 */
public class TencentAuthCallback extends SNSCallback {

    private final TencentAuthActivity activity;

    public TencentAuthCallback(TencentAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(SNSBase base) {
        this.activity.startQqAuthTask(base.getAccessToken());
    }
}
