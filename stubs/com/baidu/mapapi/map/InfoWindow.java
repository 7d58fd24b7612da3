/* Stand-in for the map SDK: a window shown above a point of the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public final BitmapDescriptor content;

    public InfoWindow(final BitmapDescriptor content, final LatLng position, final int yOffset,
            final OnInfoWindowClickListener listener) {
        this.content = content;
    }
}
