/*
 * Displays the detailed statistics of a single ride, taken from a LocalActivity in the
 * "local_activity" extra or, when that is absent, from an ActivityDTO in the "activity" extra.
 * onCreate first finds the label and value TextViews inside each row group, sets the labels and
 * placeholder values, and then fills in real values with showLocalActivity or showActivity. Both
 * of those methods format the same figures the same way: distances divided by 1000, elapsed
 * seconds split into hh:mm:ss, and average speed derived from distance over time. The share menu
 * is shown only when the displayed user is the logged-in user. Sharing either captures a
 * screenshot of the content view and passes it to ShareTask, or opens a SharePopup when shareText
 * is set.
 */
package com.calvofen.android.user.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.android.user.util.ScreenshotUtils;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.image.ImageManager;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.utils.Toasts;
import com.calvofen.framework.ui.android.widget.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

@ActivityTitle(value = "骑行历史详情更多数据页")
@LayoutId(R.layout.activity_ride_data)
@MenuId(R.menu.ride_data)
public class ActivityRecordDataActivity extends SessionFragmentActivity {

    /**
     * The view captured for the screenshot; the share popup is anchored to the view with the same
     * id.
     */
    @ViewId(R.id.ui_actual_layout)
    private View screenshotView;

    @ViewId(R.id.activity_detail_user_avatar)
    private CircularImageView avatarView;

    @ViewId(R.id.activity_detail_date)
    private TextView dateText;

    @ViewId(R.id.activity_detail_line_distance)
    private ViewGroup distanceRow;

    @ViewId(R.id.activity_detail_line_duration)
    private ViewGroup timeRow;

    @ViewId(R.id.activity_detail_line_avg_speed)
    private ViewGroup avgSpeedRow;

    @ViewId(R.id.activity_detail_line_max_speed)
    private ViewGroup maxSpeedRow;

    @ViewId(R.id.activity_detail_line_calorie)
    private ViewGroup caloriesRow;

    @ViewId(R.id.activity_detail_line_max_altitude)
    private ViewGroup maxAltitudeRow;

    @ViewId(R.id.activity_detail_line_uphill_distance)
    private ViewGroup uphillRow;

    @ViewId(R.id.activity_detail_line_altitude_gain)
    private ViewGroup altitudeGainRow;

    private TextView distanceLabel;
    private TextView distanceValue;
    private TextView timeLabel;
    private TextView timeValue;
    private TextView avgSpeedLabel;
    private TextView altitudeGainLabel;
    private TextView avgSpeedValue;
    private TextView maxSpeedLabel;
    private TextView maxSpeedValue;
    private TextView caloriesLabel;
    private TextView caloriesValue;
    private TextView maxAltitudeLabel;
    private TextView maxAltitudeValue;
    private TextView uphillLabel;
    private TextView uphillValue;
    private TextView altitudeGainValue;

    /**
     * Used by both display methods to print start dates as year.month.day separated by dots.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy.MM.dd");

    private LocalActivity localActivity;
    private ActivityDTO activityDTO;
    SharePopup sharePopup;
    /**
     * When this is null or empty, the share item takes a screenshot; otherwise it opens the share
     * popup.
     */
    String shareText;

    /**
     * Passed to every SharePopup created in onOptionsItemSelected.
     */
    View.OnClickListener sharePopupListener = new ShareClickListener(this);

    private void shareScreenshot() {
        // A null capture shows a failure toast and queues no task.
        final Bitmap origin = ScreenshotUtils
                .captureView(this.screenshotView);
        if (origin == null) {
            Toasts.show(this.getApplicationContext(), R.string.ride_screenshot_failed);
        } else {
            final LoadingDialog dialog = new LoadingDialog(this);
            // ShareTask receives the captured bitmap and its own loading dialog, and the queue
            // gets an empty parameter array.
            this.getAsyncTaskQueue().add(new ShareTask(this, dialog, origin), new String[0]);
        }
    }

    /**
     * Fills every value view from a locally stored ride. It must run after onCreate has looked up
     * the value TextViews, since it writes into those fields.
     */
    private void showLocalActivity(final LocalActivity localActivity) {
        final ImageManager imageLoader = ImageManager.getInstance();

        this.avatarView
                .setDefaultImageResId(R.drawable.ride_default_avatar);
        this.avatarView
                .setErrorImageResId(R.drawable.ride_default_avatar);

        // With no avatar URL, the default drawable is set directly instead of being loaded.
        final String avatarUrl = imageLoader.getAvatarUrl(localActivity.getUserId());
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarView.setImageUrl(avatarUrl,
                    imageLoader.getImageLoader(this));
        } else {
            this.avatarView.setImageResource(R.drawable.ride_default_avatar);
        }

        // getStartTime is treated as milliseconds since the epoch, as Date(long) expects.
        final Date date = new Date(localActivity.getStartTime());
        this.dateText.setText(DATE_FORMAT.format(date));

        String v;
        // Distance is divided by 1000 and rounded to two decimals, so 12345 shows as 12.35.
        v = String.format("%.2f",
                localActivity.getTotalDistance() / 1000d);
        this.distanceValue.setText(v);

        long hours = 0;
        long minutes = 0;
        long seconds = 0;

        // The cast drops fractional seconds, and 3725 gives 01:02:05. Zero or negative time shows
        // 00:00:00, and hours are not capped, so 360000 shows 100:00:00.
        final long elapsedTime = (long) localActivity.getTotalElapsedTime();
        if (elapsedTime > 0) {
            hours = elapsedTime / 3600;
            minutes = elapsedTime % 3600 / 60;
            seconds = elapsedTime % 3600 % 60;
        }
        v = String
                .format("%02d:%02d:%02d",
                        hours, minutes, seconds);
        this.timeValue.setText(v);

        // Distance per second times 3600/1000, so 15000 over 3600 seconds gives 15.00. This uses
        // the uncast elapsed time; no time gives 0.00.
        double avgSpeed = localActivity.getTotalElapsedTime() > 0 ? localActivity.getTotalDistance()
                / localActivity.getTotalElapsedTime() * 3600 / 1000 : 0;
        v = String.format("%.2f", avgSpeed);
        this.avgSpeedValue.setText(v);

        // Maximum speed, calories, maximum altitude and altitude gain are shown as stored, with no
        // unit conversion.
        v = String.format("%.2f", localActivity.getMaxVelocity());
        this.maxSpeedValue.setText(v);

        v = String.format("%.2f",
                localActivity.getTotalCalorie());
        this.caloriesValue.setText(v);

        v = String.format("%.2f", localActivity.getMaxAltitude());
        this.maxAltitudeValue.setText(v);

        // Uphill distance is scaled by 1000 in the same way as the total distance.
        v = String.format("%.2f", localActivity
                .getTotalUphillDistance() / 1000d);
        this.uphillValue.setText(v);

        v = String.format("%.2f",
                localActivity.getTotalRisenAltitude());
        this.altitudeGainValue.setText(v);
    }
    
    /**
     * Mirrors showLocalActivity, but reads from the ActivityDTO getters, so elapsed time comes
     * from getElapsedTime and altitude gain from getRiseTotal.
     */
    private void showActivity(final ActivityDTO activityDTO){
        final ImageManager imageLoader = ImageManager.getInstance();

        this.avatarView
                .setDefaultImageResId(R.drawable.ride_default_avatar);
        this.avatarView
                .setErrorImageResId(R.drawable.ride_default_avatar);

        final String avatarUrl = imageLoader.getAvatarUrl(activityDTO.getUserId());
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarView.setImageUrl(avatarUrl,
                    imageLoader.getImageLoader(this));
        } else {
            this.avatarView.setImageResource(R.drawable.ride_default_avatar);
        }

        final Date date = new Date(activityDTO.getStartTime());
        this.dateText.setText(DATE_FORMAT.format(date));

        String v;
        v = String.format("%.2f",
                activityDTO.getTotalDistance() / 1000d);
        this.distanceValue.setText(v);

        long hours = 0;
        long minutes = 0;
        long seconds = 0;

        final long elapsedTime = (long) activityDTO.getElapsedTime();
        if (elapsedTime > 0) {
            hours = elapsedTime / 3600;
            minutes = elapsedTime % 3600 / 60;
            seconds = elapsedTime % 3600 % 60;
        }
        v = String
                .format("%02d:%02d:%02d",
                        hours, minutes, seconds);
        this.timeValue.setText(v);

        // Uses the same formula as the local record, so 15000 over 3600 seconds gives 15.00, and
        // no elapsed time gives 0.00.
        double avgSpeed = activityDTO.getElapsedTime() > 0 ? activityDTO.getTotalDistance()
                / activityDTO.getElapsedTime() * 3600 / 1000 : 0;
        v = String.format("%.2f", avgSpeed);
        this.avgSpeedValue.setText(v);

        v = String.format("%.2f", activityDTO.getMaxVelocity());
        this.maxSpeedValue.setText(v);

        v = String.format("%.2f",
                activityDTO.getCalories());
        this.caloriesValue.setText(v);

        v = String.format("%.2f", activityDTO
                .getUphillDistance() / 1000d);
        this.uphillValue.setText(v);

        v = String.format("%.2f", activityDTO.getMaxAltitude());
        this.maxAltitudeValue.setText(v);

        v = String.format("%.2f",
                activityDTO.getRiseTotal());
        this.altitudeGainValue.setText(v);    
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition with the left-exit animation.
        super.overridePendingTransition(0, R.anim.activity_out_from_left);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_from_right);
        
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Every row group contains children with the same two ids, so each lookup is scoped to its
        // own row. Distance and duration values are emphasised with the highlight colour, a text
        // size of 28 in sp units and fake bold.
        this.distanceLabel = (TextView) this.distanceRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.distanceLabel
                .setText(R.string.ride_data_distance);
        this.distanceValue = (TextView) this.distanceRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.distanceValue.setTextColor(this.getResources().getColor(
                R.color.ride_data_highlight));
        this.distanceValue.setTextSize(28);
        this.distanceValue.getPaint().setFakeBoldText(true);
        // Placeholders stay visible when neither extra carries a ride.
        this.distanceValue.setText(R.string.ride_data_number_placeholder);

        this.timeLabel = (TextView) this.timeRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.timeLabel.setText(R.string.ride_data_duration);
        this.timeValue = (TextView) this.timeRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.timeValue.setTextColor(this.getResources().getColor(
                R.color.ride_data_highlight));
        this.timeValue.setTextSize(28);
        this.timeValue.getPaint().setFakeBoldText(true);
        this.timeValue.setText(R.string.ride_data_duration_placeholder);

        this.avgSpeedLabel = (TextView) this.avgSpeedRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.avgSpeedLabel
                .setText(R.string.ride_data_avg_speed);
        this.avgSpeedValue = (TextView) this.avgSpeedRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.avgSpeedValue.setText(R.string.ride_data_number_placeholder);

        this.maxSpeedLabel = (TextView) this.maxSpeedRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.maxSpeedLabel
                .setText(R.string.ride_data_max_speed);
        this.maxSpeedValue = (TextView) this.maxSpeedRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.maxSpeedValue.setText(R.string.ride_data_number_placeholder);

        this.caloriesLabel = (TextView) this.caloriesRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.caloriesLabel
                .setText(R.string.ride_data_calorie);
        this.caloriesValue = (TextView) this.caloriesRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.caloriesValue.setText(R.string.ride_data_number_placeholder);

        this.maxAltitudeLabel = (TextView) this.maxAltitudeRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.maxAltitudeLabel
                .setText(R.string.ride_data_max_altitude);
        this.maxAltitudeValue = (TextView) this.maxAltitudeRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.maxAltitudeValue.setText(R.string.ride_data_number_placeholder);

        this.uphillLabel = (TextView) this.uphillRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.uphillLabel
                .setText(R.string.ride_data_uphill_distance);
        this.uphillValue = (TextView) this.uphillRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.uphillValue.setText(R.string.ride_data_number_placeholder);

        this.altitudeGainLabel = (TextView) this.altitudeGainRow
                .findViewById(R.id.ui_activity_detail_item_text);
        this.altitudeGainLabel
                .setText(R.string.ride_data_altitude_gain);
        this.altitudeGainValue = (TextView) this.altitudeGainRow
                .findViewById(R.id.ui_activity_detail_item_number);
        this.altitudeGainValue.setText(R.string.ride_data_number_placeholder);

        final Intent intent = this.getIntent();
        if (intent != null) {
            // A local record takes precedence, and the "activity" extra is read only when
            // "local_activity" is absent.
            this.localActivity = (LocalActivity) intent
                    .getSerializableExtra("local_activity");
            if (this.localActivity != null) {
                this.showLocalActivity(this.localActivity);
            }else{
                this.activityDTO = (ActivityDTO)intent.getSerializableExtra("activity");
                if(this.activityDTO != null)
                    this.showActivity(this.activityDTO); 
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false hides the whole options menu, including share, when the displayed user
        // differs from the logged-in user.
        if(!AVUser.getCurrentUser().getObjectId().equals(getUserId()))
            return false;
            return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ui_menu_share:
                // Without share text, the screenshot path runs instead of the popup.
                if(shareText == null || TextUtils.isEmpty(shareText)) {
                    this.shareScreenshot();	
                } else {   
                    // A new popup is created on each share tap and shown at the bottom centre of
                    // the content view.
                    this.sharePopup = new SharePopup(this, sharePopupListener,true);
                    this.sharePopup.showAtLocation(this.findViewById(R.id.ui_actual_layout),
                                                   Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
