/* Stand-in for the map SDK: makes the images drawn on the map. */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(final int resourceId) {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromView(final View view) {
        return new BitmapDescriptor(view);
    }
}
