package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Takes the signed-in user out of the task behind the loading dialog, then loads the task and
 * its ranking again.
 */
public class QuitTaskCallback extends AsyncTask<String, Void, String> {

    private final TaskInfoActivity activity;

    private final LoadingDialog dialog;

    public QuitTaskCallback(final TaskInfoActivity activity, final LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        this.dialog.show();
    }

    @Override
    protected String doInBackground(final String... params) {
        try {
            this.activity.taskManager.quitTask(params[0]);
            return params[0];
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final String taskId) {
        this.dialog.dismiss();
        if (null != taskId) {
            this.activity.getAsyncTaskQueue().add(new TaskLoadCallback(this.activity), taskId);
            this.activity.getAsyncTaskQueue().add(new TaskRanksLoadCallback(this.activity), taskId);
        }
    }
}
