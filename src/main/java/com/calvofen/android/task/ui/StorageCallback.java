package com.calvofen.android.task.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * A call to the cloud storage run in the background, behind the loading dialog when one is given.
 * Its result, null when the call failed, goes to {@link #show}.
 */
abstract class StorageCallback<Result> extends AsyncTask<String, Void, Result> {

    private final LoadingDialog dialog;

    StorageCallback() {
        this(null);
    }

    StorageCallback(final LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The call, made in the background with the params the task was run with.
     */
    abstract Result call(String... params) throws AVException;

    /**
     * Shows the result of the call on the screen.
     */
    abstract void show(Result result);

    @Override
    protected void onPreExecute() {
        if (null != this.dialog) {
            this.dialog.show();
        }
    }

    @Override
    protected Result doInBackground(final String... params) {
        try {
            return this.call(params);
        } catch (AVException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final Result result) {
        if (null != this.dialog) {
            this.dialog.dismiss();
        }
        this.show(result);
    }
}
