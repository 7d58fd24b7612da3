/*
 * Runs through StorageCallback: call fetches, in the background, the "Campaign" object whose id is
 * the first param. Then show, on the main thread, copies its four share fields into the browser
 * activity, where the share menu reads them later.
 */
package com.calvofen.android.task.ui;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;

/**
 * Loads the share data of the page's activity, then opens the share menu once a title and a URL
 * are known.
 */
public class ActivityLoadCallback extends StorageCallback<AVObject> {

    private final TaskInfoBrowserActivity activity;

    public ActivityLoadCallback(final TaskInfoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    AVObject call(final String... params) throws AVException {
        return this.activity.taskManager.getActivity(params[0]);
    }

    @Override
    void show(final AVObject campaign) {
        // A failed fetch arrives as null, and the activity's share fields then stay as they were.
        if (null == campaign) {
            return;
        }
        this.activity.shareTitle = campaign.getString("title");
        this.activity.shareUrl = campaign.getString("url");
        this.activity.shareText = campaign.getString("text");
        this.activity.shareImage = campaign.getString("image");
        // Title and URL must both be non-empty; the text and the image may be missing.
        if (!TextUtils.isEmpty(this.activity.shareTitle)
                && !TextUtils.isEmpty(this.activity.shareUrl)) {
            this.activity.showShareMenu();
        }
    }
}
