package com.calvofen.android.task.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.calvofen.android.user.ui.LoadingDialog;

/**
 * Fetches the activity's current share URL behind the loading dialog (keeping the known one when
 * it has none), then hands the text and the link to the share chooser.
 */
public class ShareCallback extends StorageCallback<String> {

    private final TaskInfoBrowserActivity activity;

    private final String url;

    private final String title;

    public ShareCallback(final TaskInfoBrowserActivity activity, final LoadingDialog dialog,
            final String url, final String title, final String imageUrl, final int shareType) {
        super(dialog);
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    String call(final String... params) throws AVException {
        return this.activity.taskManager.getActivity(params[0]).getString("url");
    }

    @Override
    void show(final String found) {
        final String url = TextUtils.isEmpty(found) ? this.url : found;
        final String text = TextUtils.isEmpty(this.activity.shareText) ? this.title
                : this.activity.shareText;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        this.activity.startActivity(Intent.createChooser(intent, this.title));
    }
}
