package com.calvofen.android.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.user.dto.UserInfoDTO;
import com.calvofen.biz.BusinessException;

/**
 * Saves the profile of the settings screen on the server and in the local database. The values
 * are taken from the screen when the task is made; run() saves them on its own thread, asks the
 * ranking to show the new profile, and enables the Save item again.
 */
public class SaveProfileTask implements Runnable {

    private final UserSettingActivity activity;

    private final Context context;

    private final MenuItem item;

    private final UserInfoDTO user = new UserInfoDTO();

    private final String avatarPath;

    public SaveProfileTask(UserSettingActivity activity, Context context, String nickname,
            MenuItem item) {
        this.activity = activity;
        this.context = context;
        this.item = item;
        this.avatarPath = activity.avatarPath;

        final AVUser current = AVUser.getCurrentUser();
        this.user.setUserId(current.getObjectId());
        this.user.setUserName(current.getUsername());
        this.user.setEmail(current.getEmail());
        this.user.setNickName(nickname);
        this.user.setGender(activity.getString(R.string.setting_gender_male).equals(
                activity.genderText.getText().toString()) ? 0 : 1);
        // The inverse of the spinner offsets in showUserInfo.
        this.user.setHeight(activity.heightSpinner.getSelectedItemPosition() + 140);
        this.user.setWeight(activity.weightSpinner.getSelectedItemPosition() + 40);
        // The location shown (a fix or the loaded profile); without one the stored location stays.
        if (!TextUtils.isEmpty(activity.province)) {
            this.user.setProvince(activity.province);
            this.user.setCity(activity.city);
            this.user.setArea(activity.district);
        }
    }

    @Override
    public void run() {
        try {
            this.activity.localUserManager.saveUserInfo(this.user, this.avatarPath);
            this.context.sendBroadcast(new Intent("extra_refresh_my_rank"));
        } catch (BusinessException e) {
            UserSettingActivity.logger.error("Save profile failed", e);
            AVAnalytics.onError(this.context, Log.getStackTraceString(e));
        }

        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SaveProfileTask.this.item.setEnabled(true);
            }
        });
    }
}
