/* Stand-in for the map SDK: map options, which nothing here applies since nothing renders. */
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    public BaiduMapOptions scaleControlEnabled(final boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(final boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomGesturesEnabled(final boolean enabled) {
        return this;
    }
}
