package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Takes the signed-in user out of the task behind the loading dialog, then, as after joining,
 * loads the task and its ranking again.
 */
public class QuitTaskCallback extends JoinTaskCallback {

    public QuitTaskCallback(final TaskInfoActivity activity, final LoadingDialog dialog) {
        super(activity, dialog);
    }

    @Override
    String call(final String... params) throws AVException {
        this.activity.taskManager.quitTask(params[0]);
        return params[0];
    }
}
