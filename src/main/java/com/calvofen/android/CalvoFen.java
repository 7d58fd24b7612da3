package com.calvofen.android;

import android.app.Application;
import android.content.SharedPreferences;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.calvofen.android.activity.persistence.remote.RemoteActivity;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.activity.persistence.remote.RemoteRoute;
import com.calvofen.android.activity.persistence.remote.RemoteSamples;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

/**
 * The application: connects the cloud storage and keeps the voice feedback settings.
 */
public class CalvoFen extends Application {

    private static final String VOICE_FEEDBACK = "voice_feedback";

    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        AVObject.registerSubclass(RemoteActivity.class);
        AVObject.registerSubclass(RemoteActivityInfo.class);
        AVObject.registerSubclass(RemoteRoute.class);
        AVObject.registerSubclass(RemoteSamples.class);
        AVObject.registerSubclass(RemoteUserInfo.class);
        AVOSCloud.initialize(this, this.getString(R.string.avos_app_id),
                this.getString(R.string.avos_app_key));
        this.preferences = this.getSharedPreferences("settings", MODE_PRIVATE);
    }

    /**
     * Whether the voice feedback bit is set: Integer.MIN_VALUE is the master switch, 1, 2, 4, 8
     * and 16 the options. Every bit is set until the user changes it.
     */
    public boolean isVoiceFeedbackEnabled(final int bit) {
        return 0 != (this.preferences.getInt(VOICE_FEEDBACK, -1) & bit);
    }

    public void setVoiceFeedbackEnabled(final int bit, final boolean enabled) {
        final int flags = this.preferences.getInt(VOICE_FEEDBACK, -1);
        this.preferences.edit()
                .putInt(VOICE_FEEDBACK, enabled ? flags | bit : flags & ~bit).apply();
    }
}
