/*
 * The map page starts a location client once its activity exists and registers itself for the
 * fixes. A refresh asks the client for a new fix, and each fix that arrives moves the map to that
 * point at zoom level 16. The MapView's lifecycle calls are forwarded from the fragment's own, and
 * the client is stopped before the map is destroyed.
 */
package com.calvofen.android.activity.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.TitleText;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.Refreshable;

/**
 * The map page of the ride home: a refresh centres the map on where the device is.
 */
@LayoutId(R.layout.fragment_map)
@TitleText(R.string.fragment_map)
public class MapFragment extends SessionFragment implements Refreshable, BDLocationListener {

    @ViewId(R.id.fragment_map_view)
    private MapView mapView;

    private LocationClient locationClient;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LocationClientOption option = new LocationClientOption();
        // With GPS on, fixes are not limited to network positioning.
        option.setOpenGps(true);
        // The map takes Baidu's own coordinates.
        option.setCoorType("bd09ll");
        // The client needs the activity as its context, so it only exists from here on; a refresh
        // that comes earlier would find locationClient null.
        this.locationClient = new LocationClient(this.getActivity());
        this.locationClient.setLocOption(option);
        this.locationClient.registerLocationListener(this);
        // requestLocation in refresh only works on a client that has been started.
        this.locationClient.start();
    }

    @Override
    public void refresh() {
        this.locationClient.requestLocation();
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // The fix is already in the map's coordinate type, so it is used as is; 16 is the zoom
        // level the map is set to.
        this.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), 16));
    }

    /**
     * Point-of-interest results are not used.
     */
    @Override
    public void onReceivePoi(final BDLocation location) {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment itself, the reverse of the order in onResume.
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stopping the client first means no fix can reach onReceiveLocation after the map view is
        // gone.
        this.locationClient.stop();
        this.mapView.onDestroy();
        super.onDestroy();
    }
}
