package com.calvofen.android.task.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Fetches the activity's current share URL behind the loading dialog (keeping the known one when
 * it has none), then hands the text and the link to the share chooser.
 */
public class ShareCallback extends AsyncTask<String, Void, String> {

    private final TaskInfoBrowserActivity activity;

    private final LoadingDialog dialog;

    private final String url;

    private final String title;

    public ShareCallback(final TaskInfoBrowserActivity activity, final LoadingDialog dialog,
            final String url, final String title, final String imageUrl, final int shareType) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
        this.title = title;
    }

    @Override
    protected void onPreExecute() {
        this.dialog.show();
    }

    @Override
    protected String doInBackground(final String... params) {
        try {
            final String url = this.activity.taskManager.getActivity(params[0]).getString("url");
            return TextUtils.isEmpty(url) ? this.url : url;
        } catch (AVException e) {
            return this.url;
        }
    }

    @Override
    protected void onPostExecute(final String url) {
        this.dialog.dismiss();
        final String text = TextUtils.isEmpty(this.activity.shareText) ? this.title
                : this.activity.shareText;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        this.activity.startActivity(Intent.createChooser(intent, this.title));
    }
}
