package com.calvofen.android.user.ui;

import android.app.Activity;
import android.content.Context;

import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.biz.BusinessException;

/**
 * Loads the user's ride with the given sport identifier and shows it on the detail screen.
 */
class LoadSportActivityTask extends LoadRemoteActivityTask {

    LoadSportActivityTask(final Context context, final ActivityRecordDetailActivity screen,
            final Activity activity) {
        super(context, screen);
    }

    @Override
    LocalActivity load(final String sportIdentify) throws BusinessException {
        return this.activity.activityBiz.getSportActivity(sportIdentify);
    }
}
