package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskDTO;

import java.util.List;

/**
 * Loads all tasks into the task list.
 */
public class TaskListCallback extends AsyncTask<String, Void, List<TaskDTO>> {

    private final TaskActivity activity;

    public TaskListCallback(final TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TaskDTO> doInBackground(final String... params) {
        try {
            return this.activity.taskManager.getTasks();
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final List<TaskDTO> tasks) {
        if (null != tasks) {
            this.activity.tasks.clear();
            this.activity.tasks.addAll(tasks);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
