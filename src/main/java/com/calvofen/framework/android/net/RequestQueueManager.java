/*
 * Builds the queue lazily on the first call, with a Volley disk cache in a "volley" folder under
 * the internal cache directory and a HurlStack network. It starts the queue once and returns the
 * same instance afterwards. synchronized keeps two threads from both building a queue.
 */
package com.calvofen.framework.android.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Keeps the one Volley request queue of the application.
 */
public final class RequestQueueManager {

    private static RequestQueue requestQueue;

    private RequestQueueManager() {
    }

    public static synchronized RequestQueue getRequestQueue(final Context context) {
        if (null == requestQueue) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context
                    .getApplicationContext().getCacheDir(), "volley")), new BasicNetwork(
                    new HurlStack()));
            requestQueue.start();
        }

        return requestQueue;
    }
}
