/*
 * Fetches one task by the id given as the first parameter. It stores the task on the detail
 * activity and has the activity display it. A null result changes nothing.
 */
package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskDTO;

/**
 * Loads the task of the detail screen and shows it.
 */
public class TaskLoadCallback extends StorageCallback<TaskDTO> {

    private final TaskInfoActivity activity;

    public TaskLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    TaskDTO call(final String... params) throws AVException {
        // Needs at least one parameter, the task id; with none, params[0] throws
        // ArrayIndexOutOfBoundsException.
        return this.activity.taskManager.getTask(params[0]);
    }

    @Override
    void show(final TaskDTO task) {
        if (null != task) {
            // Stored before showTask so code that reads activity.task afterwards sees the task
            // being shown.
            this.activity.task = task;
            this.activity.showTask(task);
        }
    }
}
