/*
 * Runs QQ sign-in through the AVOS SNS API. onCreate registers the platform with the app id and
 * secret from Authentication, then starts a login that reports to a TencentAuthCallback. Activity
 * results with request code 1 end this screen with RESULT_OK, and other codes are handed to SNS so
 * it can complete the login flow. startQqAuthTask runs a TencentAuthTask with the given access
 * token.
 */
package com.calvofen.android.authentication.ui;

import android.content.Intent;
import android.os.Bundle;

import com.avos.avoscloud.AVException;
import com.avos.sns.SNS;
import com.avos.sns.SNSType;
import com.calvofen.android.oauth2.qq.Authentication;
import com.calvofen.android.user.helper.UserHelper;
import com.calvofen.ui.SimpleFragmentActivity;

/**
 * TencentAuthActivity.java 腾讯平台的授权
 */
public class TencentAuthActivity extends SimpleFragmentActivity {

    UserHelper userHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                this.setResult(RESULT_OK);
                this.finish();
                break;
            default:
                SNS.onActivityResult(requestCode, resultCode, data, SNSType.AVOSCloudSNSQQ);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHelper = new UserHelper(TencentAuthActivity.this);
        try {
            // If platform setup throws, the screen finishes with RESULT_CANCELED and returns
            // before any login starts.
            SNS.setupPlatform(SNSType.AVOSCloudSNSQQ, Authentication.appId, Authentication.secretKey,
                    null);
        } catch (AVException e) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            return;
        }
        SNS.loginWithCallback(TencentAuthActivity.this, SNSType.AVOSCloudSNSQQ,
                new TencentAuthCallback(this));
    }

    final void startQqAuthTask(String accessToken) {
        final TencentAuthTask task = new TencentAuthTask(this, this, this);
        task.execute(accessToken);
    }

}
