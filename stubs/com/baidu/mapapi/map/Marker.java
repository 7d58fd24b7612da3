/* Stand-in for the map SDK: a marker placed on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng position;
    public final BitmapDescriptor icon;

    Marker(final LatLng position, final BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return this.position;
    }
}
