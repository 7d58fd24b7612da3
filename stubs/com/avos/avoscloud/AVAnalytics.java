/* Stand-in for the cloud storage SDK: analytics that only log, in this process. */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

/** Analytics calls of the service; here they are only written to the log. */
public final class AVAnalytics {
    private static final String TAG = "AVAnalytics";

    private AVAnalytics() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onError(Context context, String error) {
        Log.d(TAG, "error " + error);
    }

    public static void onFragmentStart(String name) {
        Log.d(TAG, "fragment start " + name);
    }

    public static void onFragmentEnd(String name) {
        Log.d(TAG, "fragment end " + name);
    }
}
