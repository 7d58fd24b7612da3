package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskRankDTO;

import java.util.List;

/**
 * Loads the ranking of the detail screen's task into its rank list.
 */
public class TaskRanksLoadCallback extends AsyncTask<String, Void, List<TaskRankDTO>> {

    private final TaskInfoActivity activity;

    public TaskRanksLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TaskRankDTO> doInBackground(final String... params) {
        try {
            return this.activity.taskManager.getRanks(params[0]);
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final List<TaskRankDTO> ranks) {
        if (null != ranks) {
            this.activity.ranks.clear();
            this.activity.ranks.addAll(ranks);
            this.activity.rankAdapter.notifyDataSetChanged();
        }
    }
}
