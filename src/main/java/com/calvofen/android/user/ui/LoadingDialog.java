package com.calvofen.android.user.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The modal "please wait" dialog shown while a task runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(final Context context) {
        super(context);
        this.setCancelable(false);
    }

    public void setMessage(final int resId) {
        this.setMessage(this.getContext().getString(resId));
    }
}
