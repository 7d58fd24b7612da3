package com.calvofen.framework.android.net;

import com.android.volley.RequestQueue;

/**
 * Anything that hands out the Volley request queue its requests go through.
 */
public interface RequestQueueProvider {

    RequestQueue getRequestQueue();
}
