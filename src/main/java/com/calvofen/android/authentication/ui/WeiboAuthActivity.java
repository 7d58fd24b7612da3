/*
 * Runs Sina Weibo sign-in through the AVOS SNS API, following the same flow as the QQ screen.
 * onCreate registers the platform with the app id, the secret and a redirect address, then starts
 * a login that reports to a WeiboAuthCallback. Request code 1 in onActivityResult ends the screen
 * with RESULT_OK, and other codes go to SNS. startWeiboAuthTask runs a WeiboAuthTask on an access
 * token.
 */
package com.calvofen.android.authentication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.avos.avoscloud.AVException;
import com.avos.sns.SNS;
import com.avos.sns.SNSType;
import com.calvofen.android.oauth2.weibo.Authentication;
import com.calvofen.android.user.helper.UserHelper;
import com.calvofen.ui.SimpleFragmentActivity;

/**
 * WeiboAuthActivity.java 新浪微博的授权
 */
public class WeiboAuthActivity extends SimpleFragmentActivity {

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
                SNS.onActivityResult(requestCode, resultCode, data, SNSType.AVOSCloudSNSSinaWeibo);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        userHelper = new UserHelper(WeiboAuthActivity.this);
        try {
            SNS.setupPlatform(SNSType.AVOSCloudSNSSinaWeibo, Authentication.appId, Authentication.secretKey,
                    "http://rideapp.example");
        } catch (AVException e) {
            // A setup failure ends the screen with RESULT_CANCELED before any login is attempted.
            this.setResult(RESULT_CANCELED);
            this.finish();
            return;
        }
        SNS.loginWithCallback(WeiboAuthActivity.this, SNSType.AVOSCloudSNSSinaWeibo, new WeiboAuthCallback(this));                
    }

    final void startWeiboAuthTask(String accessToken) {
        final WeiboAuthTask task = new WeiboAuthTask(this, this, this);
        task.execute(accessToken);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the release of the back key so it never reaches the default key handling, while
        // every other key passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
