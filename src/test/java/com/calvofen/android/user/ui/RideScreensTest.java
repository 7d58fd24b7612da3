/*
 * Drives the ride screens through Robolectric, saving rides and samples to storage first. It
 * covers the paged ride list with load more, pull to refresh and delete, and the figures screen.
 * It also covers the map detail screen opened from a local ride, a cloud activity or a ride
 * identifier, plus the personal record screen and a profile. Tests sign up a user so the screens
 * treat its rides as the viewer's own, then idle the main looper before reading views.
 */
package com.calvofen.android.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.activity.ui.ActivityCompleteActivity;
import com.calvofen.android.activity.persistence.local.LocalActivity;
import com.calvofen.android.activity.biz.ActivityBiz;
import com.calvofen.android.activity.persistence.remote.RemoteActivity;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.activity.persistence.remote.RemoteSamples;
import com.calvofen.android.setting.ui.EditTextActivity;
import com.calvofen.android.user.dto.ActivityDTO;
import com.calvofen.android.user.persistence.remote.RemoteUserInfo;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RideScreensTest {

    @Before
    public void runTasksAtOnce() {
        // AsyncTask work runs inline, so loads and deletes finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String signIn() throws Exception {
        final AVUser user = new AVUser();
        user.setUsername("rider");
        user.setPassword("secret");
        user.signUp();
        // Only the object id is returned; the signed-up user stays the current one for the
        // screens.
        return user.getObjectId();
    }

    private static RemoteActivityInfo ride(String userId, long start, double metres, double seconds)
            throws Exception {
        final RemoteActivityInfo ride = new RemoteActivityInfo();
        ride.setUserId(userId);
        ride.setStartTime(start);
        ride.setDistance(metres);
        ride.setElapsedTime(seconds);
        ride.save();
        return ride;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rideList() throws Exception {
        final String me = signIn();
        for (int i = 1; i <= 12; i++) {
            // Ride i starts at i seconds and covers i km in 10 minutes, so the newest ride is also
            // the longest.
            ride(me, i * 1000L, i * 1000, 600);
        }
        final ActivityRecordActivity activity = Robolectric.buildActivity(
                ActivityRecordActivity.class, new Intent()).setup().get();
        idle();
        // The first page holds 10 of the 12 rides, newest first, so entry 0 is the 12 km ride.
        assertEquals(10, activity.activities.size());
        assertEquals(12000, activity.activities.get(0).getTotalDistance(), 0);
        final ListAdapter adapter = activity.listView.getAdapter();
        // Clicking the adapter's last view loads the next page, bringing in the remaining 2 rides.
        adapter.getView(adapter.getCount() - 1, null, activity.listView).performClick();
        idle();
        assertEquals(12, activity.activities.size());
        // A down at the top and an up 2000 pixels lower form a pull-down that reloads, leaving one
        // page of 10 again.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
                0, 0));
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5,
                2000, 0));
        idle();
        assertEquals(10, activity.activities.size());
        activity.listView.showContextMenuForChild(activity.listView.getChildAt(2));
        // Item 0 of the context menu deletes the ride from both the list and storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(9, activity.activities.size());
        assertEquals(11, AVQuery.getQuery(RemoteActivityInfo.class).count());
        // The second entry now reads 10 km, so the 11 km ride was the one removed.
        assertEquals(10000, activity.activities.get(1).getTotalDistance(), 0);
        // Loading more after the delete adds the 2 rides beyond the first page: 9 + 2 = 11.
        adapter.getView(adapter.getCount() - 1, null, activity.listView).performClick();
        idle();
        assertEquals(11, activity.activities.size());

        // Position 1 opens the 12 km ride, shown as 12.00 km over 600 s, which is 00:10:00.
        activity.listView.performItemClick(null, 1, 0);
        final ActivityCompleteActivity complete = Robolectric.buildActivity(
                ActivityCompleteActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        assertEquals("12.00 km · 00:10:00", text(complete, R.id.complete_figures));
        complete.finish();
        // Finishing the complete screen returns RESULT_OK with a refresh extra of true.
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        assertTrue(shadowOf(complete).getResultIntent().getBooleanExtra("refresh", false));

        final ActivityRecordActivity other = Robolectric.buildActivity(ActivityRecordActivity.class,
                new Intent().putExtra("user_id", "someone")).setup().get();
        // For another user's id the list gets no long-click listener.
        assertNull(other.listView.getOnItemLongClickListener());
    }

    private static String row(Activity activity, int rowId) {
        // Each figure row is an included layout found by its own id, with its value in
        // ui_activity_detail_item_number.
        return ((TextView) activity.findViewById(rowId)
                .findViewById(R.id.ui_activity_detail_item_number)).getText().toString();
    }

    @Test
    public void rideFigures() throws Exception {
        final String me = signIn();
        final Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so month 4 here shows as 05 in the date row.
        day.set(2024, 4, 19, 12, 0);
        final LocalActivity local = new LocalActivity("a1", me, null, day.getTimeInMillis(), 0,
                15600, 3725, 321.5, 30.25, 88, 2500, 120);
        final ActivityRecordDataActivity activity = Robolectric.buildActivity(
                ActivityRecordDataActivity.class, new Intent().putExtra("local_activity",
                        (Serializable) local)).setup().get();
        assertEquals("2024.05.19", text(activity, R.id.activity_detail_date));
        assertEquals("15.60", row(activity, R.id.activity_detail_line_distance));
        // 3725 s is 1 h 2 min 5 s.
        assertEquals("01:02:05", row(activity, R.id.activity_detail_line_duration));
        // 15.6 km over 3725 s, about 1.0347 h, is about 15.077 km/h, shown as 15.08.
        assertEquals("15.08", row(activity, R.id.activity_detail_line_avg_speed));
        assertEquals("30.25", row(activity, R.id.activity_detail_line_max_speed));
        assertEquals("321.50", row(activity, R.id.activity_detail_line_calorie));
        assertEquals("88.00", row(activity, R.id.activity_detail_line_max_altitude));
        // The uphill value of 2500 shows as 2.50, divided by 1000, while altitude gain stays
        // 120.00.
        assertEquals("2.50", row(activity, R.id.activity_detail_line_uphill_distance));
        assertEquals("120.00", row(activity, R.id.activity_detail_line_altitude_gain));

        // The shared stream is a Uri under the media store's external images, checked by prefix
        // only.
        shadowOf(activity).clickMenuItem(R.id.ui_menu_share);
        idle();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        final ActivityDTO dto = new ActivityDTO(ride(me, 0, 8000, 1800));
        final ActivityRecordDataActivity fromDto = Robolectric.buildActivity(
                ActivityRecordDataActivity.class, new Intent().putExtra("activity", dto)).setup().get();
        assertEquals("8.00", row(fromDto, R.id.activity_detail_line_distance));
        // 8 km in 1800 s, half an hour, averages 16.00 km/h.
        assertEquals("16.00", row(fromDto, R.id.activity_detail_line_avg_speed));
    }

    @Test
    public void rideDetail() throws Exception {
        final Calendar eight = Calendar.getInstance();
        // An eight o'clock start gives the morning title.
        eight.set(2024, 0, 15, 8, 0, 0);
        // Distance 12345 m over 3725 s shows as 12.35 km and 11.93 km/h.
        final LocalActivity local = new LocalActivity("a1", signIn(), null,
                eight.getTimeInMillis(), eight.getTimeInMillis() + 3725000, 12345, 3725, 300, 0,
                0, 0, 0);
        final RemoteSamples samples = new RemoteSamples();
        samples.setActivityId("a1");
        // The finish marker takes its longitude from the second value of the last pair, 120.4.
        samples.setData(new JSONArray("[[30, 120], [30.5, 120.2], [30.1, 120.4]]"));
        samples.save();
        final ActivityRecordDetailActivity activity = Robolectric.buildActivity(
                ActivityRecordDetailActivity.class, new Intent().putExtra("activity",
                        (Parcelable) local)).setup().get();
        idle();
        assertEquals(activity.getString(R.string.time_period_morning), activity.titleView.getText());
        assertEquals("12.35", activity.distanceValue.getText());
        assertEquals("01:02:05", activity.timeValue.getText());
        assertEquals("11.93", activity.speedValue.getText());
        assertEquals("300.00", activity.calorieValue.getText());
        assertEquals(120.4, activity.finishMarker.getPosition().longitude, 0);
        // Clicking the start marker opens an info window showing the start time.
        activity.onMarkerClick(activity.startMarker);
        assertEquals("08:00:00", ((TextView) activity.baiduMap.infoWindow.content.view
                .findViewById(R.id.info_window_time)).getText());

        activity.findViewById(R.id.edit_title).performClick();
        final Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
        // Feeds the edited title back as if EditTextActivity had returned it under value.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("value", "Lakeside"));
        activity.findViewById(R.id.activity_details).performClick();
        assertEquals(ActivityRecordDataActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Saving writes the new title to the local ride and closes the screen.
        activity.findViewById(R.id.save_selected).performClick();
        assertEquals("Lakeside", new ActivityBiz(activity).getLocalActivity("a1").getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rideDetailFromTheCloud() throws Exception {
        final RemoteActivity cloud = new RemoteActivity();
        cloud.setTitle("Commute");
        cloud.setTotalDistance(5000);
        cloud.save();
        final Calendar night = Calendar.getInstance();
        night.set(2024, 0, 15, 2, 5, 0);
        final RemoteActivityInfo sport = ride(signIn(), night.getTimeInMillis(), 8000, 1800);
        sport.setActivityIdentifier("s1");
        sport.save();
        // By activity_id the screen loads the RemoteActivity and shows its 5000 m total as 5.00.
        assertEquals("5.00", Robolectric.buildActivity(ActivityRecordDetailActivity.class,
                new Intent().putExtra("activity_id", cloud.getObjectId())).setup().get()
                .distanceValue.getText());
        // By sport_identify the screen finds the ride whose activity identifier is s1, 8000 m
        // long.
        final ActivityRecordDetailActivity detail = Robolectric.buildActivity(
                ActivityRecordDetailActivity.class, new Intent().putExtra("sport_identify", "s1"))
                .setup().get();
        assertEquals("8.00", detail.distanceValue.getText());
        // A start just after two in the morning gives the night title.
        assertEquals(detail.getString(R.string.time_period_night), detail.titleView.getText());
        detail.findViewById(R.id.activity_details).performClick();
        // The data screen opened from a cloud ride shows the same 8.00 km.
        assertEquals("8.00", row(Robolectric.buildActivity(ActivityRecordDataActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get(),
                R.id.activity_detail_line_distance));
    }

    private static String cell(Activity activity, int groupId, int id) {
        return ((TextView) activity.findViewById(groupId).findViewById(id)).getText().toString();
    }

    @Test
    public void personalRecord() throws Exception {
        final String me = signIn();
        // Today's ride counts for the week, the month and the totals; the other, 400 days old,
        // counts only for the totals.
        final RemoteActivityInfo today = ride(me, System.currentTimeMillis(), 20000, 3600);
        today.setMaxVelocity(40);
        today.save();
        ride(me, System.currentTimeMillis() - 400 * 86400000L, 50000, 7200);
        final PersonalRecordActivity activity = Robolectric.buildActivity(
                PersonalRecordActivity.class, new Intent().putExtra("user_id", me)).setup().get();
        idle();
        assertEquals(activity.getString(R.string.personal_record), activity.getTitle());
        assertEquals("1", cell(activity, R.id.partial_statistics_weekly_count, R.id.value));
        assertEquals("20.0", cell(activity, R.id.partial_statistics_detail_monthly_distance,
                R.id.value));
        assertEquals("20", cell(activity, R.id.partial_statistics_summary_monthly_distance,
                R.id.summary_value));
        // 70 km over 3 h averages 23.33 km/h, shown to one decimal; the summary cell above shows
        // the monthly distance with no decimals.
        assertEquals("23.3", cell(activity, R.id.partial_statistics_total_average_speed, R.id.value));
        assertEquals("40.0", cell(activity, R.id.partial_statistics_total_max_speed, R.id.value));
        // The longest ride, 7200 s, shows as 02:00:00.
        assertEquals("02:00:00", cell(activity, R.id.partial_statistics_total_max_duration,
                R.id.value));

        // The title depends on whose id is passed: the viewer's own gives personal_record, while
        // another id gives activity_user_statistics.
        assertEquals(activity.getString(R.string.activity_user_statistics), Robolectric
                .buildActivity(PersonalRecordActivity.class, new Intent().putExtra("user_id",
                        "someone")).setup().get().getTitle());
    }

    @Test
    public void profile() throws Exception {
        final RemoteUserInfo info = new RemoteUserInfo();
        info.setUserId("u1");
        info.setNickname("Lin");
        info.setProvince("Zhejiang");
        info.setCity("Hangzhou");
        info.save();
        // Two rides of 20 km and 12.5 km give the totals 2 and 32.5 km.
        ride("u1", 0, 20000, 3600);
        ride("u1", 0, 12500, 3600);
        final ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("user_id", "u1")).setup().get();
        idle();
        assertEquals("Lin", text(activity, R.id.profile_nickname));
        // With no district set, the location has only two parts.
        assertEquals("Zhejiang, Hangzhou", text(activity, R.id.profile_location));
        assertEquals(activity.getString(R.string.profile_totals, 2L, 32.5),
                text(activity, R.id.profile_totals));
    }
}
