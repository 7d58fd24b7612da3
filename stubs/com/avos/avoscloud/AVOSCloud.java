/* Stand-in for the cloud storage SDK: set-up of the store kept in this process. */
package com.avos.avoscloud;

import android.content.Context;

/** Entry point of the storage service; initialize opens an empty in-process store. */
public final class AVOSCloud {
    static volatile Context applicationContext;

    private AVOSCloud() {
    }

    /** Opens the store empty (no objects, files or current user) and remembers the app context. */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Context app = context == null ? null : context.getApplicationContext();
        applicationContext = app != null ? app : context;
        Store.clear();
        AVUser.logOut();
    }
}
