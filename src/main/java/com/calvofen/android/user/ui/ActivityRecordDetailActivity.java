/*
 * Screen for one recorded activity, built on a Baidu map with four stat rows. onCreate wires the
 * injected views and configures the map. It then picks a source from the intent: a parcelable
 * "activity" (shown at once and editable), an "activity_id" (loaded by LoadRemoteActivityTask) or
 * a "sport_identify" (loaded by LoadSportActivityTask). fetchActivityDetail then starts
 * LoadLocalActivityTask with the same id. showActivity fills the title and stats and records the
 * start and finish times, which onMarkerClick shows in an info window above the start or finish
 * marker. Title edits round-trip through EditTextActivity with request code 11, and save_selected
 * writes the title back through ActivityBiz.
 */
package com.calvofen.android.user.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calvofen.android.R;
import com.calvofen.android.activity.biz.ActivityBiz;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.android.session.ui.SimpleSessionFragmentActivity;
import com.calvofen.android.setting.ui.EditTextActivity;
import com.calvofen.biz.BusinessException;
import com.calvofen.cache.ImageCache;
import com.calvofen.framework.annotation.ContentView;
import com.calvofen.inject.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

@ContentView(R.layout.activity_record_detail)
public class ActivityRecordDetailActivity extends SimpleSessionFragmentActivity
        implements OnClickListener, OnMarkerClickListener, OnInfoWindowClickListener {

    /**
     * External storage path plus DCIM/Camera, ending in a separator so that a file name can be
     * appended directly.
     */
    public static final String CAMERA_DIR_PATH;

    // 地图比例尺（米），按缩放级别从小到大排列
    public final static int[] ZOOM_SCALES = new int[] { 2000000, 1000000, 500000, 200000, 50000, 25000, 20000, 10000, 5000,
            2000, 1000, 500, 200, 100, 50, 20, 10 };

    static {
        CAMERA_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM"
                + File.separator + "Camera" + File.separator;
    }

    /**
     * Injected views are used right after super.onCreate in onCreate, so injection must have
     * happened by then.
     */
    @ViewInject(R.id.activity_title)
    TextView titleView;
    @ViewInject(R.id.edit_title)
    private ImageView editTitleButton;

    @ViewInject(R.id.map)
    private MapView mapView;

    @ViewInject(R.id.activity_details)
    private Button detailsButton;
    @ViewInject(R.id.edit_layout)
    private LinearLayout editLayout;
    @ViewInject(R.id.complete_editting)
    private Button actionButton;
    @ViewInject(R.id.save_selected)
    private Button saveButton;

    @ViewInject(R.id.distance)
    private ViewGroup distanceItem;
    /**
     * Label and value views are not injected. onCreate finds them inside each item group. The
     * value views are package-private so that code outside onCreate can update them.
     */
    private TextView distanceLabel;
    TextView distanceValue;
    @ViewInject(R.id.time)
    private ViewGroup timeItem;
    private TextView timeLabel;
    TextView timeValue;
    @ViewInject(R.id.speed)
    private ViewGroup speedItem;
    private TextView speedLabel;
    TextView speedValue;
    @ViewInject(R.id.calorie)
    private ViewGroup calorieItem;
    private TextView calorieLabel;
    TextView calorieValue;

    /**
     * Compared by identity in onMarkerClick. A tap on any other marker shows no info window.
     */
    Marker startMarker;
    Marker finishMarker;

    private InfoWindow infoWindow;
    /**
     * Epoch milliseconds copied from the activity in showActivity. They stay 0 until showActivity
     * has run.
     */
    long startTime;
    long finishTime;

    BaiduMap baiduMap;
    ActivityBiz activityBiz;
    private LocalActivity localActivity;
    /**
     * localActivity is the editable record passed in the intent, and it is the one save_selected
     * persists. shownActivity is whatever showActivity last displayed, and it is what the details
     * screen receives.
     */
    private LocalActivity shownActivity;

    private String activityId;
    /**
     * Passed to the details screen as "is_local". It is false only for the sport_identify source.
     */
    boolean isLocal;

    /**
     * Picks a map zoom level from the distance between two points, scaled down by 5 when the route
     * runs mostly north-south and by 10 otherwise. Below 200 the result is 14. Otherwise the
     * method finds i with ZOOM_SCALES[i-1] > d >= ZOOM_SCALES[i] and returns i+2, giving levels 3
     * to 14. For example, 30000 m east-west gives d = 3000, which falls between 5000 and 2000 at i
     * = 9, so the level is 11. A d of 2000000 or more matches nothing and gives 16.
     */
    int getZoomLevel(LatLng startLatLng, LatLng finishLatLng) {
        double distance;

        final double latGap = Math.abs(startLatLng.latitude - finishLatLng.latitude);
        final double lngGap = Math.abs(startLatLng.longitude - finishLatLng.longitude);
        if (latGap > lngGap) {
            distance = DistanceUtil.getDistance(startLatLng, finishLatLng) / 5;
        } else {
            distance = DistanceUtil.getDistance(startLatLng, finishLatLng) / 10;
        }

        if (distance < 200) {
            return 14;
        }

        for (int i = 1; i < ZOOM_SCALES.length; i++) {
            if (ZOOM_SCALES[i - 1] > distance && distance >= ZOOM_SCALES[i]) {
                final int level = 3;
                return (i - 1) + level;
            }
        }

        return 16;
    }

    /**
     * Formats the time in 24-hour form and takes the text before the first colon as the hour.
     * Hours 5–9 give morning, 10–15 give afternoon, and anything else gives night. For example,
     * 07:30 gives morning and 16:00 gives night.
     */
    private String getTimePeriod(Activity activity, long time) {
        final String text = DateUtils.formatDateTime(activity, time, DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_24HOUR);
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        final String hm = text.split(":")[0];
        if (TextUtils.isEmpty(hm))
            return "";

        final int hour = Integer.parseInt(hm);
        if (hour > 4 && hour < 10) {
            return activity.getString(R.string.time_period_morning);
        } else if (hour > 9 && hour < 16) {
            return activity.getString(R.string.time_period_afternoon);
        } else {
            return activity.getString(R.string.time_period_night);
        }
    }

    /**
     * Does nothing without an id. onCreate calls it after starting the remote or sport load, so
     * two tasks run for the same id.
     */
    private void fetchActivityDetail() {
        if (TextUtils.isEmpty(this.activityId))
            return;
        new LoadLocalActivityTask(this, this).execute(activityId);
    }

    /**
     * Writes the bitmap as a PNG to <disk cache>/activities/<activityId>, then caches it in memory
     * keyed by that file's absolute path. PNG is lossless, so the quality value 80 has no effect.
     * The stream is closed in finally, and a failure to close is ignored.
     */
    private void saveBitmap(Bitmap bitmap) {
        final ImageCache imageCache = ImageCache.getInstance();
        final File cacheDir = ImageCache.getDiskCacheDir(this);
        final File activityCacheDir = new File(cacheDir, "activities");
        final File imageFile = new File(activityCacheDir, this.activityId);
        FileOutputStream out = null;

        try {
            if (imageFile.exists())
                imageFile.createNewFile();

            out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();

            imageCache.putBitmap(imageFile.getAbsolutePath(), bitmap);
        } catch (IOException e) {
            Log.e("ActivityRecordDetailActivity", "Cache avatar error", e);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 设置界面标题
     * 
     * @param activity 当前活动
     */
    void showActivity(LocalActivity activity) {
        // With no stored title, a time-of-day label derived from the start time is used instead.
        String title = activity.getTitle();
        if (TextUtils.isEmpty(title))
            title = getTimePeriod(this, activity.getStartTime());
        this.titleView.setText(title);
        this.shownActivity = activity;

        // Total distance is converted from metres to kilometres, for example 12345 gives "12.35".
        final double distance = activity.getTotalDistance() / 1000;
        this.distanceValue.setText(String.format("%.2f", distance));

        // Elapsed time is treated as seconds. For example, 3725 gives hour 1, minute 2, second 5,
        // shown as "01:02:05", while 125 gives "02:05". A non-positive time shows "00:00".
        long time = (long) activity.getTotalElapsedTime();
        long hour = 0, minute = 0, second = 0;
        if (time > 0) {
            hour = time / 3600;
            minute = (time % 3600) / 60;
            second = (time % 3600) % 60;
        }
        if (hour == 0) {
            // 不满一小时，显示MM:ss
            this.timeValue.setText(String.format("%02d:%02d", minute, second));
        } else {
            // 超过一小时，显示HH:MM:ss
            this.timeValue.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        }

        // Kilometres divided by elapsed hours. A non-positive elapsed time gives 0 instead of a
        // division by zero.
        final double speed = activity.getTotalElapsedTime() > 0
                ? distance / (activity.getTotalElapsedTime() / 3600) : 0;
        this.speedValue.setText(String.format("%.2f", speed));

        this.calorieValue.setText(String.format("%.2f", activity.getTotalCalorie()));

        // Kept so that marker taps can show when the activity started and ended.
        this.startTime = activity.getStartTime();
        this.finishTime = activity.getFinishTime();

    }

    private void loadActivity(String activityId) {
        if (TextUtils.isEmpty(activityId))
            return;

        new LoadRemoteActivityTask(this, this).execute(activityId);
    }

    private void loadSportActivity(String sportIdentify, Activity activity) {
        new LoadSportActivityTask(this, this, activity).execute(sportIdentify);
    }

    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.activity_out_from_left);
    }

    /**
     * Only request code 11 (title editing) is handled, and only on RESULT_OK. The new title
     * changes only the screen until save_selected persists it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 11:
            switch (resultCode) {
            case RESULT_OK:
                String value = data.getExtras().getString("value");
                titleView.setText(value);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The complete_editting button is registered in onCreate but has no case here, so its
        // clicks reach the default branch and do nothing.
        int id = v.getId();
        switch (id) {
        case R.id.edit_title:
            String title = titleView.getText().toString();
            Intent intent = new Intent(this, EditTextActivity.class);
            intent.putExtra("value", title);
            startActivityForResult(intent, 11);
            break;
        case R.id.activity_details:
            intent = new Intent(this, ActivityRecordDataActivity.class);
            intent.putExtra("activity_id", this.activityId);
            intent.putExtra("is_local", this.isLocal);
            // shownActivity is null if showActivity has not run yet, for example while a remote
            // load is still pending.
            intent.putExtra("local_activity", (java.io.Serializable) this.shownActivity);
            startActivity(intent);
            break;
        case R.id.save_selected:
            // Saving only applies to an activity passed in the intent. The title is updated, then
            // saved. A BusinessException is only printed, and the screen still closes.
            if (null != this.localActivity) {
                title = this.titleView.getText().toString();
                this.localActivity.setTitle(title);
                try {
                    this.activityBiz.updateActivity(this.localActivity);
                    this.activityBiz.saveActivity(this.localActivity);
                } catch (BusinessException e) {
                    e.printStackTrace();
                }
                finish();
            }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with finish(), which plays the matching exit animation.
        super.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_from_right);

        final ActionBar actionBar = this.getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Resources resources = this.getResources();
        this.activityBiz = new ActivityBiz(this);

        this.editTitleButton.setOnClickListener(this);
        this.detailsButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);

        // 禁止显示百度地图默认的缩放控件
        this.mapView.showZoomControls(false);
        // 隐藏地图内置的子控件
        this.mapView.getChildAt(1).setVisibility(View.GONE);
        this.mapView.getChildAt(3).setVisibility(View.GONE);

        final BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.scaleControlEnabled(false);
        mapOptions.zoomControlsEnabled(false);
        mapOptions.zoomGesturesEnabled(true);
        this.baiduMap = this.mapView.getMap();
        // Following mode keeps the map centred on the device location, and true enables the
        // direction indicator.
        this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.FOLLOWING, true, null));
        this.baiduMap.setMyLocationEnabled(true);
        this.baiduMap.setOnMarkerClickListener(this);

        // Every stat item uses the same label and value ids, so each lookup must be scoped to its
        // own item group.
        this.distanceLabel = (TextView) this.distanceItem.findViewById(R.id.label);
        this.distanceLabel.setText(R.string.distance);
        this.distanceValue = (TextView) this.distanceItem.findViewById(R.id.value);
        this.distanceValue.setText(R.string.distance_value);
        this.distanceValue.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_data_distance),
                null, null, null);

        this.timeLabel = (TextView) this.timeItem.findViewById(R.id.label);
        this.timeLabel.setText(R.string.time);
        this.timeValue = (TextView) this.timeItem.findViewById(R.id.value);
        this.timeValue.setText(R.string.time_value);
        this.timeValue.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_data_time), null,
                null, null);

        this.speedLabel = (TextView) this.speedItem.findViewById(R.id.label);
        this.speedLabel.setText(R.string.speed);
        this.speedValue = (TextView) this.speedItem.findViewById(R.id.value);
        this.speedValue.setText(R.string.speed_value);
        this.speedValue.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_data_speed), null,
                null, null);

        this.calorieLabel = (TextView) this.calorieItem.findViewById(R.id.label);
        this.calorieLabel.setText(R.string.calorie);
        this.calorieValue = (TextView) this.calorieItem.findViewById(R.id.value);
        this.calorieValue.setText(R.string.calorie_value);
        this.calorieValue.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_data_calorie),
                null, null, null);

        // The sources are tried in order: parcelable activity, then activity_id, then
        // sport_identify. Only the parcelable source shows the edit controls.
        this.localActivity = this.getIntent().getParcelableExtra("activity");
        if (null != this.localActivity) {
            this.isLocal = true;
            this.editTitleButton.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.VISIBLE);
            this.activityId = this.localActivity.getId();

            this.showActivity(this.localActivity);
        } else {
            this.activityId = this.getIntent().getStringExtra("activity_id");
            if (!TextUtils.isEmpty(this.activityId)) {
                this.loadActivity(this.activityId);
                this.isLocal = true;
            } else {
                this.activityId = this.getIntent().getStringExtra("sport_identify");
                if (!TextUtils.isEmpty(this.activityId)) {
                    this.loadSportActivity(this.activityId, this);
                    this.isLocal = false;
                } else {
                    // With none of the three extras, the method returns early, so
                    // fetchActivityDetail never runs and the stats keep their placeholder texts.
                    return;
                }
            }
        }

        this.fetchActivityDetail();
    }

    @Override
    public void onInfoWindowClick() {
        this.baiduMap.hideInfoWindow();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Builds a new info window view on each tap, placed 47 pixels above the marker position.
        // Returning true consumes the tap for every marker, including ones that show nothing.
        final View view = this.getLayoutInflater().inflate(R.layout.activity_detail_info_window, null);
        final TextView text = (TextView) view.findViewById(R.id.text);
        final TextView time = (TextView) view.findViewById(R.id.info_window_time);
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        if (marker == this.startMarker) {
            text.setText(R.string.start_point);
            time.setText(format.format(startTime));
            final LatLng latLng = marker.getPosition();
            this.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, this);
            this.baiduMap.showInfoWindow(infoWindow);
        } else if (marker == this.finishMarker) {
            text.setText(R.string.final_point);
            time.setText(format.format(finishTime));
            final LatLng latLng = marker.getPosition();
            this.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -47, this);
            this.baiduMap.showInfoWindow(infoWindow);
        }
        return true;
    }

    @Override
    protected void onPause() {
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location updates are turned off before the map view is destroyed, since the view is not
        // used again after onDestroy.
        this.baiduMap.setMyLocationEnabled(false);
        this.mapView.onDestroy();
        super.onDestroy();
    }
}
