package com.calvofen.framework.android.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Keeps the one Volley request queue of the application.
 */
public final class RequestQueueManager {

    private static RequestQueue requestQueue;

    private RequestQueueManager() {
    }

    public static synchronized RequestQueue getRequestQueue(final Context context) {
        if (null == requestQueue) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        return requestQueue;
    }
}
