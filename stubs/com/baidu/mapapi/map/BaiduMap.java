/* Stand-in for the map SDK: the map's markers, info window and status, kept in fields. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Marker> overlays = new ArrayList<Marker>();
    public InfoWindow infoWindow;
    public MapStatusUpdate mapStatus;
    public OnMarkerClickListener markerClickListener;

    public Marker addOverlay(final MarkerOptions options) {
        final Marker marker = new Marker(options.position, options.icon);
        this.overlays.add(marker);
        return marker;
    }

    public void setMapStatus(final MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public void showInfoWindow(final InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * Nothing renders the device's own location here.
     */
    public void setMyLocationConfigeration(final MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(final boolean enabled) {
    }
}
