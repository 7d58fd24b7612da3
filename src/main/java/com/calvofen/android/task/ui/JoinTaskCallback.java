package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;

/**
 * Adds the signed-in user to the task, then loads the task and its ranking again.
 */
public class JoinTaskCallback extends AsyncTask<String, Void, String> {

    private final TaskInfoActivity activity;

    public JoinTaskCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final String... params) {
        try {
            this.activity.taskManager.joinTask(params[0]);
            return params[0];
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final String taskId) {
        if (null != taskId) {
            this.activity.getAsyncTaskQueue().add(new TaskLoadCallback(this.activity), taskId);
            this.activity.getAsyncTaskQueue().add(new TaskRanksLoadCallback(this.activity), taskId);
        }
    }
}
