package com.calvofen.android.setting.ui;

import android.os.AsyncTask;

import com.calvofen.android.user.dto.UserInfoDTO;
import com.calvofen.biz.BusinessException;

/**
 * Fetches the user's profile from the server and shows it on the settings screen; a user with
 * no profile there leaves the screen as it is.
 */
public class FetchUserInfoTask extends AsyncTask<String, Void, UserInfoDTO> {

    private final UserSettingActivity activity;

    private final String userId;

    public FetchUserInfoTask(UserSettingActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected UserInfoDTO doInBackground(String... params) {
        try {
            return this.activity.localUserManager.getUserInfo(this.userId);
        } catch (BusinessException e) {
            UserSettingActivity.logger.error("Fetch user info failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserInfoDTO user) {
        if (null != user) {
            this.activity.showUserInfo(user);
        }
    }
}
