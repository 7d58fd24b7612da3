package com.calvofen.android.user.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calvofen.android.R;
import com.calvofen.android.activity.biz.ActivityBiz;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.biz.BusinessException;

import java.util.Collections;
import java.util.List;

/**
 * Loads the ride with the given id as stored on this device, which the detail screen then shows,
 * and the ride's track, whose start and finish it marks on the map.
 */
class LoadLocalActivityTask extends AsyncTask<String, Void, List<LatLng>> {

    private final ActivityBiz activityBiz;
    private final ActivityRecordDetailActivity activity;
    private LocalActivity localActivity;

    LoadLocalActivityTask(final Context context, final ActivityRecordDetailActivity activity) {
        this.activityBiz = new ActivityBiz(context);
        this.activity = activity;
    }

    @Override
    protected List<LatLng> doInBackground(final String... params) {
        try {
            this.localActivity = this.activityBiz.getLocalActivity(params[0]);
            return this.activityBiz.getRoute(params[0]);
        } catch (BusinessException e) {
            return Collections.emptyList();
        }
    }

    @Override
    protected void onPostExecute(final List<LatLng> route) {
        if (null != this.localActivity) {
            this.activity.showActivity(this.localActivity);
        }
        if (route.isEmpty()) {
            return;
        }

        final LatLng start = route.get(0);
        final LatLng finish = route.get(route.size() - 1);
        this.activity.startMarker = this.activity.baiduMap.addOverlay(new MarkerOptions().position(
                start).icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_start)));
        this.activity.finishMarker = this.activity.baiduMap.addOverlay(new MarkerOptions().position(
                finish).icon(BitmapDescriptorFactory.fromResource(R.drawable.ride_finish)));
        this.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                (start.latitude + finish.latitude) / 2, (start.longitude + finish.longitude) / 2),
                this.activity.getZoomLevel(start, finish)));
    }
}
