/*
 * Pages through the rides using state kept on the screen. The screen's page counter picks the
 * offset in doInBackground and advances in onPostExecute, and the screen's activities list both
 * sets that offset and receives the results. A failed load yields null, which leaves the list and
 * the page as they were. It still dismisses the progress dialog, stops the refresh and updates the
 * empty view.
 */
package com.calvofen.android.user.ui;

import android.os.AsyncTask;
import android.view.View;

import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.biz.BusinessException;

import java.util.List;

/**
 * Loads the ride list's current page of the given user's rides. Page 1 replaces the list, a later
 * page is appended; a page with rides moves the list on to the next.
 */
class FetchActivitiesTask extends AsyncTask<String, Void, List<ActivityDTO>> {

    private final ActivityRecordActivity activity;

    FetchActivitiesTask(final ActivityRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog.show();
    }

    @Override
    protected List<ActivityDTO> doInBackground(final String... params) {
        try {
            // The offset is 0 on page 1, else the number of rides already shown; with 20 rides
            // loaded, the next request starts at 20.
            return this.activity.activityBiz.getActivities(params[0],
                    1 == this.activity.page ? 0 : this.activity.activities.size());
        } catch (BusinessException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final List<ActivityDTO> result) {
        this.activity.progressDialog.dismiss();
        this.activity.listView.stopRefresh();
        if (null != result) {
            if (1 == this.activity.page) {
                this.activity.activities.clear();
            }
            this.activity.activities.addAll(result);
            if (!result.isEmpty()) {
                this.activity.page++;
            }
            this.activity.adapter.notifyDataSetChanged();
        }
        this.activity.emptyView.setVisibility(this.activity.activities.isEmpty() ? View.VISIBLE
                : View.GONE);
    }
}
