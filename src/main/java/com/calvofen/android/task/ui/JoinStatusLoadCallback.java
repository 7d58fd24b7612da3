package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.UserTaskDTO;

/**
 * Loads the signed-in user's run of the detail screen's task and shows the progress.
 */
public class JoinStatusLoadCallback extends AsyncTask<String, Void, UserTaskDTO> {

    private final TaskInfoActivity activity;

    public JoinStatusLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserTaskDTO doInBackground(final String... params) {
        try {
            return this.activity.taskManager.getUserTask(params[0]);
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final UserTaskDTO userTask) {
        if (null != userTask) {
            this.activity.showUserTask(userTask);
        }
    }
}
