/* Stand-in for the cloud storage SDK: set-up of the store kept in this process. */
package com.avos.avoscloud;

import android.content.Context;

/** Entry point of the storage service; initialize opens an empty in-process store. */
public final class AVOSCloud {
    private AVOSCloud() {
    }

    /** Opens the store empty (no objects, files or current user). */
    public static void initialize(Context context, String applicationId, String clientKey) {
        Store.clear();
        AVUser.logOut();
    }
}
