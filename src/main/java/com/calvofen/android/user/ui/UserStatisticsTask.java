/*
 * Calls the screen's statisticsLoader on a worker thread with the first argument as the user id
 * and turns a BusinessException into null. It calls bindStatistics on the main thread only with a
 * non-null result, so a failure leaves the screen unchanged.
 */
package com.calvofen.android.user.ui;

import android.os.AsyncTask;

import com.calvofen.android.user.dto.UserStatisticDTO;
import com.calvofen.biz.BusinessException;

/**
 * Loads the given user's riding figures into the personal record screen.
 */
class UserStatisticsTask extends AsyncTask<String, Void, UserStatisticDTO> {

    private final PersonalRecordActivity activity;

    UserStatisticsTask(final PersonalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserStatisticDTO doInBackground(final String... params) {
        try {
            return this.activity.statisticsLoader.load(params[0]);
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final UserStatisticDTO statistics) {
        if (null != statistics) {
            this.activity.bindStatistics(statistics);
        }
    }
}
