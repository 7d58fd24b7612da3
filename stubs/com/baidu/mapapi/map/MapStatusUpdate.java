/* Stand-in for the map SDK: a new centre and zoom level for the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    public final LatLng target;
    public final float zoom;

    MapStatusUpdate(final LatLng target, final float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
