/* Stand-in for the map SDK: a new centre for the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    public final LatLng target;

    MapStatusUpdate(final LatLng target) {
        this.target = target;
    }
}
