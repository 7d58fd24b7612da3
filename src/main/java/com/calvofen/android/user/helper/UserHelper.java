package com.calvofen.android.user.helper;

import android.app.Activity;
import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.setting.ui.UserSettingActivity;
import com.calvofen.crypto.HashUtils;

/**
 * Signs a user in to the storage service with a platform's access token, and then shows where
 * the user goes first.
 */
public class UserHelper {

    private final Activity activity;

    public UserHelper(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Signs in the user of the platform account the token belongs to, making the user on first
     * use; the account's open id is derived from the token. Blocks: call it in a background task.
     */
    public AVUser logIn(final String platform, final String accessToken) throws AVException {
        return AVUser.loginWithAuthData(platform, accessToken, HashUtils.hash(accessToken));
    }

    /**
     * A new user first fills in the profile (request code 1, whose result ends the sign-in); a
     * known user is signed in at once.
     */
    public void showNext(final AVUser user) {
        if (user.isNew()) {
            this.activity.startActivityForResult(new Intent(this.activity,
                    UserSettingActivity.class).putExtra("from_auth", 1), 1);
        } else {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
