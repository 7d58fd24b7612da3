/* Stand-in for the map SDK: a marker placed on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng position;

    Marker(final LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return this.position;
    }
}
