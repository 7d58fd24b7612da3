/*
 * Joins the task whose id is the first param in the background, then queues fresh loads of the
 * task and of its ranking. The id is passed back as the result so that show knows what to reload;
 * QuitTaskCallback reuses show.
 */
package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Adds the signed-in user to the task, then loads the task and its ranking again.
 */
public class JoinTaskCallback extends StorageCallback<String> {

    /**
     * Package-private so that QuitTaskCallback can reach the activity's task manager.
     */
    final TaskInfoActivity activity;

    public JoinTaskCallback(final TaskInfoActivity activity) {
        this(activity, null);
    }

    JoinTaskCallback(final TaskInfoActivity activity, final LoadingDialog dialog) {
        super(dialog);
        this.activity = activity;
    }

    @Override
    String call(final String... params) throws AVException {
        this.activity.taskManager.joinTask(params[0]);
        return params[0];
    }

    @Override
    void show(final String taskId) {
        // A failed join comes back from StorageCallback as null, so nothing is reloaded.
        if (null != taskId) {
            this.activity.getAsyncTaskQueue().add(new TaskLoadCallback(this.activity), taskId);
            this.activity.getAsyncTaskQueue().add(new TaskRanksLoadCallback(this.activity), taskId);
        }
    }
}
