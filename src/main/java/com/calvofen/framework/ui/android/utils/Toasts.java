/*
 * Shows short toasts from string resource ids, through a class that cannot be instantiated.
 */
package com.calvofen.framework.ui.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void show(final Context context, final int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
