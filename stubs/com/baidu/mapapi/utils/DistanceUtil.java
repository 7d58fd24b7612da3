/* Stand-in for the map SDK: distances between points on the earth. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {

    private static final double EARTH_RADIUS = 6371000;

    private DistanceUtil() {
    }

    /**
     * The great-circle distance in metres (haversine formula).
     */
    public static double getDistance(final LatLng from, final LatLng to) {
        final double dLat = Math.toRadians(to.latitude - from.latitude);
        final double dLng = Math.toRadians(to.longitude - from.longitude);
        final double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
