/* Stand-in for the map SDK: how the map would show the device's own location. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(final LocationMode mode, final boolean directionEnabled,
            final BitmapDescriptor marker) {
    }
}
