/*
 * Keeps the fetch in load so subclasses can swap the source. doInBackground calls load with the
 * first argument and maps a BusinessException to null. onPostExecute passes only a non-null ride
 * to the screen's showActivity.
 */
package com.calvofen.android.user.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.biz.BusinessException;

/**
 * Loads the cloud copy of the ride with the given id and shows it on the detail screen.
 */
class LoadRemoteActivityTask extends AsyncTask<String, Void, LocalActivity> {

    /**
     * Package-private so subclasses reach the screen's activityBiz and views through it.
     */
    final ActivityRecordDetailActivity activity;

    LoadRemoteActivityTask(final Context context, final ActivityRecordDetailActivity activity) {
        this.activity = activity;
    }

    LocalActivity load(final String id) throws BusinessException {
        return this.activity.activityBiz.getActivity(id);
    }

    @Override
    protected LocalActivity doInBackground(final String... params) {
        try {
            return this.load(params[0]);
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final LocalActivity result) {
        if (null != result) {
            this.activity.showActivity(result);
        }
    }
}
