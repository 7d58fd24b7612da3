package com.calvofen.android.user.ui;

import android.content.Context;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calvofen.android.R;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.biz.BusinessException;

import java.util.Collections;
import java.util.List;

/**
 * Loads the ride with the given id as stored on this device, which the detail screen then shows,
 * and the ride's track, whose start and finish it marks on the map.
 */
class LoadLocalActivityTask extends LoadRemoteActivityTask {

    private List<LatLng> route = Collections.emptyList();

    LoadLocalActivityTask(final Context context, final ActivityRecordDetailActivity activity) {
        super(context, activity);
    }

    /**
     * The stored ride; it shows even when its track cannot be loaded.
     */
    @Override
    LocalActivity load(final String id) throws BusinessException {
        final LocalActivity stored = this.activity.activityBiz.getLocalActivity(id);
        try {
            this.route = this.activity.activityBiz.getRoute(id);
        } catch (BusinessException e) {
            // no track to mark
        }
        return stored;
    }

    @Override
    protected void onPostExecute(final LocalActivity result) {
        super.onPostExecute(result);
        if (this.route.isEmpty()) {
            return;
        }

        final LatLng start = this.route.get(0);
        final LatLng finish = this.route.get(this.route.size() - 1);
        this.activity.startMarker = this.activity.baiduMap.addOverlay(new MarkerOptions().position(
                start).icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_start)));
        this.activity.finishMarker = this.activity.baiduMap.addOverlay(new MarkerOptions().position(
                finish).icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_finish)));
        this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                (start.latitude + finish.latitude) / 2, (start.longitude + finish.longitude) / 2),
                this.activity.getZoomLevel(start, finish)));
    }
}
