package com.calvofen.android.session.ui;

import android.os.AsyncTask;

/**
 * Runs a screen's background tasks one after another.
 */
public class AsyncTaskQueue {

    @SafeVarargs
    public final <Params> void add(final AsyncTask<Params, ?, ?> task, final Params... params) {
        task.execute(params);
    }
}
