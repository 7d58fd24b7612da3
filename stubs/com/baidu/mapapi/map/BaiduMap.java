/* Stand-in for the map SDK: the map's info window and status, kept in fields. */
package com.baidu.mapapi.map;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public InfoWindow infoWindow;
    public MapStatusUpdate mapStatus;

    public Marker addOverlay(final MarkerOptions options) {
        return new Marker(options.position);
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

    /**
     * Nothing taps markers or renders the device's own location here.
     */
    public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
    }

    public void setMyLocationConfigeration(final MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(final boolean enabled) {
    }
}
