/*
 * Deletes on a worker thread and edits the list on the main thread. doInBackground turns a
 * BusinessException into false. onPostExecute removes the row and refreshes the adapter only on
 * true, so a failed delete leaves the list as it was.
 */
package com.calvofen.android.user.ui;

import android.os.AsyncTask;

import com.calvofen.biz.BusinessException;

/**
 * Removes a ride from the cloud and, once that succeeds, from the ride list.
 */
class DeleteActivityTask extends AsyncTask<String, Void, Boolean> {

    private final ActivityRecordActivity activity;
    private final int position;
    private final String activityId;

    DeleteActivityTask(final ActivityRecordActivity activity, final int position,
            final String activityId) {
        this.activity = activity;
        this.position = position;
        this.activityId = activityId;
    }

    @Override
    protected Boolean doInBackground(final String... params) {
        try {
            this.activity.activityBiz.deleteActivity(this.activityId);
            return true;
        } catch (BusinessException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean deleted) {
        if (deleted) {
            // The row is removed by index, not by id, so the list must keep this ride at the same
            // position until the task ends.
            this.activity.activities.remove(this.position);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
