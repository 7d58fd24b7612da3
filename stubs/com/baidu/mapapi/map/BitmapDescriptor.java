/* Stand-in for the map SDK: an image to draw on the map, kept as a resource id or a view. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    public final int resourceId;
    public final View view;

    BitmapDescriptor(final int resourceId, final View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
