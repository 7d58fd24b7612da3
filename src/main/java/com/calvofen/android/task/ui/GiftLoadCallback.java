package com.calvofen.android.task.ui;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.GiftDTO;

/**
 * Loads whether the signed-in user has won the gift of a joined task: until then the user may
 * quit the task.
 */
public class GiftLoadCallback extends StorageCallback<GiftDTO> {

    private final TaskInfoActivity activity;

    public GiftLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    GiftDTO call(final String... params) throws AVException {
        return this.activity.taskManager.getGift(params[0]);
    }

    @Override
    void show(final GiftDTO gift) {
        this.activity.exitButton.setVisibility(null == gift ? View.VISIBLE : View.GONE);
    }
}
