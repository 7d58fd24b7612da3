/*
 * Fetches every task through the activity's task manager, then refills the activity's shared task
 * list in place and tells its adapter to redraw. A null result leaves the list as it was.
 */
package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskDTO;

import java.util.List;

/**
 * Loads all tasks into the task list.
 */
public class TaskListCallback extends StorageCallback<List<TaskDTO>> {

    private final TaskActivity activity;

    public TaskListCallback(final TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    List<TaskDTO> call(final String... params) throws AVException {
        return this.activity.taskManager.getTasks();
    }

    @Override
    void show(final List<TaskDTO> tasks) {
        if (null != tasks) {
            // Clearing and refilling keeps the list object the adapter was built on, so
            // notifyDataSetChanged sees the new rows.
            this.activity.tasks.clear();
            this.activity.tasks.addAll(tasks);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
