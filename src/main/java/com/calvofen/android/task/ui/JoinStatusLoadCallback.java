package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.UserTaskDTO;

/**
 * Loads the signed-in user's run of the detail screen's task and shows the progress.
 */
public class JoinStatusLoadCallback extends StorageCallback<UserTaskDTO> {

    private final TaskInfoActivity activity;

    public JoinStatusLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    UserTaskDTO call(final String... params) throws AVException {
        return this.activity.taskManager.getUserTask(params[0]);
    }

    @Override
    void show(final UserTaskDTO userTask) {
        if (null != userTask) {
            this.activity.showUserTask(userTask);
        }
    }
}
