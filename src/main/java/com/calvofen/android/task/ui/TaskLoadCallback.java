package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskDTO;

/**
 * Loads the task of the detail screen and shows it.
 */
public class TaskLoadCallback extends AsyncTask<String, Void, TaskDTO> {

    private final TaskInfoActivity activity;

    public TaskLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskDTO doInBackground(final String... params) {
        try {
            return this.activity.taskManager.getTask(params[0]);
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final TaskDTO task) {
        if (null != task) {
            this.activity.task = task;
            this.activity.showTask(task);
        }
    }
}
