/* Stand-in for the map SDK: an image to draw on the map, kept as the view it shows, if any. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    public final View view;

    BitmapDescriptor(final View view) {
        this.view = view;
    }
}
