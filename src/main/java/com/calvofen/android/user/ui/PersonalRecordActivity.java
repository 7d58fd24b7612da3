/*
 * Shows one rider's weekly, monthly and all-time riding statistics on a single screen. The screen
 * is built from repeated partial layouts that each hold a caption, a number and sometimes a unit.
 * onCreate looks up the TextViews inside each annotated group and sets their fixed captions and
 * units. onResume then queues a UserStatisticsTask for the id from getUserId. bindStatistics
 * writes formatted numbers from a UserStatisticDTO into the value views, so it depends on onCreate
 * having assigned those fields first. Opening and closing use slide animations, and the action bar
 * up arrow closes the screen.
 */
package com.calvofen.android.user.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.user.dto.UserStatisticDTO;
import com.calvofen.android.user.manager.UserStatisticsLoader;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

/**
 * Extends SessionFragmentActivity, which supplies the getAsyncTaskQueue and getUserId calls used
 * in onResume.
 */
@LayoutId(R.layout.activity_personal_record)
@ActivityTitle(value = "我的成绩")
public class PersonalRecordActivity extends SessionFragmentActivity {

    /**
     * 用户统计数据加载器
     */
    UserStatisticsLoader statisticsLoader;

    /**
     * 本周总次数
     */
    @ViewId(value = R.id.partial_statistics_weekly_count)
    private ViewGroup weeklyCountGroup;
    /**
     * Looked up by the label, value and unit ids inside weeklyCountGroup in onCreate;
     * bindStatistics writes the weekly activity count into the value view with %d.
     */
    private TextView weeklyCountLabel;
    private TextView weeklyCountValue;
    private TextView weeklyCountUnit;

    /**
     * 本月总距离
     */
    @ViewId(value = R.id.partial_statistics_detail_monthly_distance)
    private ViewGroup detailMonthlyDistanceGroup;
    /**
     * The label and unit get fixed text in onCreate; the value shows the monthly distance divided
     * by 1000, to one decimal.
     */
    private TextView detailMonthlyDistanceLabel;
    private TextView detailMonthlyDistanceValue;
    private TextView detailMonthlyDistanceUnit;

    /**
     * 本月总时长
     */
    @ViewId(value = R.id.partial_statistics_detail_monthly_duration)
    private ViewGroup detailMonthlyDurationGroup;
    /**
     * The value gets the same mm:ss or hh:mm:ss text as the monthly duration summary.
     */
    private TextView detailMonthlyDurationLabel;
    private TextView detailMonthlyDurationValue;
    private TextView detailMonthlyDurationUnit;

    /**
     * 本月总消耗
     */
    @ViewId(value = R.id.partial_statistics_detail_monthly_calories)
    private ViewGroup detailMonthlyCaloriesGroup;
    private TextView detailMonthlyCaloriesLabel;
    private TextView detailMonthlyCaloriesValue;
    private TextView detailMonthlyCaloriesUnit;

    /**
     * 本月总爬升
     */
    @ViewId(value = R.id.partial_statistics_detail_monthly_climb)
    private ViewGroup detailMonthlyClimbGroup;
    private TextView detailMonthlyClimbLabel;
    private TextView detailMonthlyClimbValue;
    private TextView detailMonthlyClimbUnit;

    /**
     * 本月总次数
     */
    @ViewId(value = R.id.partial_statistics_detail_monthly_count)
    private ViewGroup detailMonthlyCountGroup;
    private TextView detailMonthlyCountLabel;
    private TextView detailMonthlyCountValue;
    private TextView detailMonthlyCountUnit;

    /**
     * 本月总时长
     */
    @ViewId(value = R.id.partial_statistics_summary_monthly_count)
    private ViewGroup summaryMonthlyDurationGroup;
    /**
     * Summary groups use the summary_value and summary_label ids instead of the value, label and
     * unit ids, and their value view carries an icon above its text.
     */
    private TextView summaryMonthlyDurationValue;
    private TextView summaryMonthlyDurationLabel;

    /**
     * 本月总距离
     */
    @ViewId(value = R.id.partial_statistics_summary_monthly_distance)
    private ViewGroup summaryMonthlyDistanceGroup;
    /**
     * Found by the summary_label id, and it shows the distance unit string as its caption.
     */
    private TextView summaryMonthlyDistanceValue;
    private TextView summaryMonthlyDistanceUnit;

    /**
     * 本月总次数
     */
    @ViewId(value = R.id.partial_statistics_summary_monthly_duration)
    private ViewGroup summaryMonthlyCountGroup;
    /**
     * The value gets the monthly activity count with %d, the same number as
     * detailMonthlyCountValue.
     */
    private TextView summaryMonthlyCountValue;
    private TextView summaryMonthlyCountLabel;

    /**
     * 本月总消耗
     */
    @ViewId(value = R.id.partial_statistics_summary_monthly_calories)
    private ViewGroup summaryMonthlyCaloriesGroup;
    /**
     * The value gets the monthly calories rounded to a whole number.
     */
    private TextView summaryMonthlyCaloriesValue;
    private TextView summaryMonthlyCaloriesLabel;

    /**
     * 本周总距离
     */
    @ViewId(value = R.id.partial_statistics_weekly_distance)
    private ViewGroup weeklyDistanceGroup;
    /**
     * The value shows the weekly distance divided by 1000, to one decimal.
     */
    private TextView weeklyDistanceLabel;
    private TextView weeklyDistanceValue;
    private TextView weeklyDistanceUnit;

    /**
     * 本周总时长
     */
    @ViewId(value = R.id.partial_statistics_weekly_duration)
    private ViewGroup weeklyDurationGroup;
    private TextView weeklyDurationLabel;
    private TextView weeklyDurationValue;
    private TextView weeklyDurationUnit;

    /**
     * 本周总消耗
     */
    @ViewId(value = R.id.partial_statistics_weekly_calories)
    private ViewGroup weeklyCaloriesGroup;
    private TextView weeklyCaloriesLabel;
    private TextView weeklyCaloriesValue;
    private TextView weeklyCaloriesUnit;

    /**
     * 本周骑行总爬升
     */
    @ViewId(value = R.id.partial_statistics_weekly_climb)
    private ViewGroup weeklyClimbGroup;
    /**
     * The value shows the weekly risen distance divided by 1000, and onCreate gives the unit view
     * the distance unit string.
     */
    private TextView weeklyClimbLabel;
    private TextView weeklyClimbValue;
    private TextView weeklyClimbUnit;

    /**
     * 平均骑行速度
     */
    @ViewId(value = R.id.partial_statistics_total_average_speed)
    private ViewGroup totalAverageVelocityGroup;
    /**
     * The value prints the DTO's average velocity unscaled, to one decimal, under the common speed
     * unit.
     */
    private TextView totalAverageVelocityLabel;
    private TextView totalAverageVelocityValue;
    private TextView totalAverageVelocityUnit;

    /**
     * 最大骑行速度
     */
    @ViewId(value = R.id.partial_statistics_total_max_speed)
    private ViewGroup totalMaxVelocityGroup;
    private TextView totalMaxVelocityLabel;
    private TextView totalMaxVelocityValue;
    private TextView totalMaxVelocityUnit;

    /**
     * 最长骑行距离
     */
    @ViewId(value = R.id.partial_statistics_total_max_distance)
    private ViewGroup totalMaxDistanceGroup;
    /**
     * The value shows the longest distance divided by 1000, to one decimal.
     */
    private TextView totalMaxDistanceLabel;
    private TextView totalMaxDistanceValue;
    private TextView totalMaxDistanceUnit;

    /**
     * 最长骑行时长
     */
    @ViewId(value = R.id.partial_statistics_total_max_duration)
    private ViewGroup totalMaxDurationGroup;
    /**
     * The value gets mm:ss or hh:mm:ss text, built the same way as the monthly duration.
     */
    private TextView totalMaxDurationLabel;
    private TextView totalMaxDurationValue;
    private TextView totalMaxDurationUnit;

    /**
     * 最大骑行消耗
     */
    @ViewId(value = R.id.partial_statistics_total_max_calories)
    private ViewGroup totalMaxCaloriesGroup;
    private TextView totalMaxCaloriesLabel;
    private TextView totalMaxCaloriesValue;
    private TextView totalMaxCaloriesUnit;

    /**
     * Calling overridePendingTransition right after super.finish sets the closing animation: 0
     * leaves the revealed activity unanimated while this one slides to the right.
     */
    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.activity_slide_to_right);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed straight after super.onCreate so the opening transition uses these two animations
        // instead of the default.
        super.overridePendingTransition(R.anim.activity_slide_in_from_right,
                R.anim.activity_slide_in_scale);

        // getActionBar may return null, for example under a theme without an action bar, so the up
        // arrow is enabled only when one exists.
        final ActionBar actionBar = this.getActionBar();
        if (null != actionBar)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // Every view lookup below sits inside this check, and bindStatistics writes to those
        // fields. They must therefore have been assigned here before any statistics are bound.
        final Intent intent = this.getIntent();
        if (null != intent) {
            final String userId = intent.getStringExtra("user_id");
            // With no logged-in user the title is left as it is; a title change needs both a
            // current user and a mismatch with that user's object id.
            final AVUser currentUser = AVUser.getCurrentUser();
            // another user's record gets a different title
            if (null != currentUser && !userId.equals(currentUser.getObjectId()))
                this.setTitle(R.string.activity_user_statistics);

            this.statisticsLoader = new UserStatisticsLoader(this);

            // Summary - 本月骑行次数
            this.summaryMonthlyCountValue = (TextView) this.summaryMonthlyCountGroup
                    .findViewById(R.id.summary_value);
            // The icon goes in the top slot of the compound drawables, so it sits above the
            // number. Zero in the other three slots means no drawable there.
            this.summaryMonthlyCountValue.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.my_icon_rides, 0, 0);
            this.summaryMonthlyCountLabel = (TextView) this.summaryMonthlyCountGroup
                    .findViewById(R.id.summary_label);
            this.summaryMonthlyCountLabel
                    .setText(R.string.activity_user_statistics_summary_monthly_count);

            // Summary - 本月消耗
            this.summaryMonthlyCaloriesValue = (TextView) this.summaryMonthlyCaloriesGroup
                    .findViewById(R.id.summary_value);
            this.summaryMonthlyCaloriesValue.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.my_icon_calories, 0, 0);
            this.summaryMonthlyCaloriesLabel = (TextView) this.summaryMonthlyCaloriesGroup
                    .findViewById(R.id.summary_label);
            // The calories summary uses the common calories unit string as its caption.
            this.summaryMonthlyCaloriesLabel
                    .setText(R.string.activity_user_statistics_common_unit_calories);

            // Summary - 本月骑行距离
            this.summaryMonthlyDistanceValue = (TextView) this.summaryMonthlyDistanceGroup
                    .findViewById(R.id.summary_value);
            this.summaryMonthlyDistanceValue.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.my_icon_record_riding_distance, 0, 0);
            this.summaryMonthlyDistanceUnit = (TextView) this.summaryMonthlyDistanceGroup
                    .findViewById(R.id.summary_label);
            this.summaryMonthlyDistanceUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // Summary - 本月骑行时长
            this.summaryMonthlyDurationValue = (TextView) this.summaryMonthlyDurationGroup
                    .findViewById(R.id.summary_value);
            this.summaryMonthlyDurationValue.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.my_icon_record_time, 0, 0);
            this.summaryMonthlyDurationLabel = (TextView) this.summaryMonthlyDurationGroup
                    .findViewById(R.id.summary_label);
            this.summaryMonthlyDurationLabel
                    .setText(R.string.activity_user_statistics_summary_monthly_duration);

            // 本周总次数
            this.weeklyCountLabel = (TextView) this.weeklyCountGroup
                    .findViewById(R.id.label);
            // Each detail group follows the same pattern: the label id holds the caption, the
            // value id holds the number written by bindStatistics, and the unit id holds the unit
            // text.
            this.weeklyCountLabel
                    .setText(R.string.activity_user_statistics_weekly_count);
            this.weeklyCountValue = (TextView) this.weeklyCountGroup
                    .findViewById(R.id.value);
            this.weeklyCountUnit = (TextView) this.weeklyCountGroup
                    .findViewById(R.id.unit);

            // 本周总消耗
            this.weeklyCaloriesLabel = (TextView) this.weeklyCaloriesGroup
                    .findViewById(R.id.label);
            this.weeklyCaloriesLabel
                    .setText(R.string.activity_user_statistics_weekly_calories);
            this.weeklyCaloriesValue = (TextView) this.weeklyCaloriesGroup
                    .findViewById(R.id.value);
            this.weeklyCaloriesUnit = (TextView) this.weeklyCaloriesGroup
                    .findViewById(R.id.unit);
            // The same calories unit string serves the weekly, monthly and all-time calorie rows.
            this.weeklyCaloriesUnit
                    .setText(R.string.activity_user_statistics_common_unit_calories);

            // 本周骑行总距离
            this.weeklyDistanceLabel = (TextView) this.weeklyDistanceGroup
                    .findViewById(R.id.label);
            this.weeklyDistanceLabel
                    .setText(R.string.activity_user_statistics_weekly_distance);
            this.weeklyDistanceValue = (TextView) this.weeklyDistanceGroup
                    .findViewById(R.id.value);
            this.weeklyDistanceUnit = (TextView) this.weeklyDistanceGroup
                    .findViewById(R.id.unit);
            this.weeklyDistanceUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // 本周骑行总时长
            this.weeklyDurationLabel = (TextView) this.weeklyDurationGroup
                    .findViewById(R.id.label);
            this.weeklyDurationLabel
                    .setText(R.string.activity_user_statistics_weekly_duration);
            this.weeklyDurationValue = (TextView) this.weeklyDurationGroup
                    .findViewById(R.id.value);
            this.weeklyDurationUnit = (TextView) this.weeklyDurationGroup
                    .findViewById(R.id.unit);

            // 本周骑行总爬升
            this.weeklyClimbLabel = (TextView) this.weeklyClimbGroup
                    .findViewById(R.id.label);
            this.weeklyClimbLabel
                    .setText(R.string.activity_user_statistics_weekly_climb);
            this.weeklyClimbValue = (TextView) this.weeklyClimbGroup
                    .findViewById(R.id.value);
            this.weeklyClimbUnit = (TextView) this.weeklyClimbGroup
                    .findViewById(R.id.unit);
            // The climb values are divided by 1000 in bindStatistics, the same scaling as
            // distance, and they share the distance unit string.
            this.weeklyClimbUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // 本月总次数
            this.detailMonthlyCountLabel = (TextView) this.detailMonthlyCountGroup
                    .findViewById(R.id.label);
            this.detailMonthlyCountLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_count);
            this.detailMonthlyCountValue = (TextView) this.detailMonthlyCountGroup
                    .findViewById(R.id.value);
            this.detailMonthlyCountUnit = (TextView) this.detailMonthlyCountGroup
                    .findViewById(R.id.unit);

            // 本月总消耗
            this.detailMonthlyCaloriesLabel = (TextView) this.detailMonthlyCaloriesGroup
                    .findViewById(R.id.label);
            this.detailMonthlyCaloriesLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_calories);
            this.detailMonthlyCaloriesValue = (TextView) this.detailMonthlyCaloriesGroup
                    .findViewById(R.id.value);
            this.detailMonthlyCaloriesUnit = (TextView) this.detailMonthlyCaloriesGroup
                    .findViewById(R.id.unit);
            this.detailMonthlyCaloriesUnit
                    .setText(R.string.activity_user_statistics_common_unit_calories);

            // 本月总距离
            this.detailMonthlyDistanceLabel = (TextView) this.detailMonthlyDistanceGroup
                    .findViewById(R.id.label);
            this.detailMonthlyDistanceLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_distance);
            this.detailMonthlyDistanceValue = (TextView) this.detailMonthlyDistanceGroup
                    .findViewById(R.id.value);
            this.detailMonthlyDistanceUnit = (TextView) this.detailMonthlyDistanceGroup
                    .findViewById(R.id.unit);
            this.detailMonthlyDistanceUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // 本月总时长
            this.detailMonthlyDurationLabel = (TextView) this.detailMonthlyDurationGroup
                    .findViewById(R.id.label);
            this.detailMonthlyDurationLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_duration);
            this.detailMonthlyDurationValue = (TextView) this.detailMonthlyDurationGroup
                    .findViewById(R.id.value);
            this.detailMonthlyDurationUnit = (TextView) this.detailMonthlyDurationGroup
                    .findViewById(R.id.unit);

            // 本月总爬升
            this.detailMonthlyClimbLabel = (TextView) this.detailMonthlyClimbGroup
                    .findViewById(R.id.label);
            this.detailMonthlyClimbLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_climb);
            this.detailMonthlyClimbValue = (TextView) this.detailMonthlyClimbGroup
                    .findViewById(R.id.value);
            this.detailMonthlyClimbUnit = (TextView) this.detailMonthlyClimbGroup
                    .findViewById(R.id.unit);
            this.detailMonthlyClimbUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // 平均骑行速度
            this.totalAverageVelocityLabel = (TextView) this.totalAverageVelocityGroup
                    .findViewById(R.id.label);
            this.totalAverageVelocityLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_total_average_speed);
            this.totalAverageVelocityValue = (TextView) this.totalAverageVelocityGroup
                    .findViewById(R.id.value);
            this.totalAverageVelocityUnit = (TextView) this.totalAverageVelocityGroup
                    .findViewById(R.id.unit);
            // The average and maximum speed rows share the common speed unit string.
            this.totalAverageVelocityUnit
                    .setText(R.string.activity_user_statistics_common_unit_speed);

            // 最大骑行速度
            this.totalMaxVelocityLabel = (TextView) this.totalMaxVelocityGroup
                    .findViewById(R.id.label);
            this.totalMaxVelocityLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_total_max_speed);
            this.totalMaxVelocityValue = (TextView) this.totalMaxVelocityGroup
                    .findViewById(R.id.value);
            this.totalMaxVelocityUnit = (TextView) this.totalMaxVelocityGroup
                    .findViewById(R.id.unit);
            this.totalMaxVelocityUnit
                    .setText(R.string.activity_user_statistics_common_unit_speed);

            // 最大骑行消耗
            this.totalMaxCaloriesLabel = (TextView) this.totalMaxCaloriesGroup
                    .findViewById(R.id.label);
            this.totalMaxCaloriesLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_total_max_calories);
            this.totalMaxCaloriesValue = (TextView) this.totalMaxCaloriesGroup
                    .findViewById(R.id.value);
            this.totalMaxCaloriesUnit = (TextView) this.totalMaxCaloriesGroup
                    .findViewById(R.id.unit);
            this.totalMaxCaloriesUnit
                    .setText(R.string.activity_user_statistics_common_unit_calories);

            // 最长骑行距离
            this.totalMaxDistanceLabel = (TextView) this.totalMaxDistanceGroup
                    .findViewById(R.id.label);
            this.totalMaxDistanceLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_total_max_distance);
            this.totalMaxDistanceValue = (TextView) this.totalMaxDistanceGroup
                    .findViewById(R.id.value);
            this.totalMaxDistanceUnit = (TextView) this.totalMaxDistanceGroup
                    .findViewById(R.id.unit);
            this.totalMaxDistanceUnit
                    .setText(R.string.activity_user_statistics_common_unit_distance);

            // 最长骑行时长
            this.totalMaxDurationLabel = (TextView) this.totalMaxDurationGroup
                    .findViewById(R.id.label);
            this.totalMaxDurationLabel
                    .setText(R.string.activity_user_statistics_detail_monthly_total_max_duration);
            this.totalMaxDurationValue = (TextView) this.totalMaxDurationGroup
                    .findViewById(R.id.value);
            this.totalMaxDurationUnit = (TextView) this.totalMaxDurationGroup
                    .findViewById(R.id.unit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it goes through the overridden finish, so the
        // slide-out animation runs. Returning true marks the event consumed, and every other item
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Queued on every resume, not just at creation, so the statistics reload whenever the
        // screen returns to the foreground. The task's only argument is the id from getUserId.
        this.getAsyncTaskQueue().add(new UserStatisticsTask(this),
                new String[]{this.getUserId()});
    }

    /**
     * Fills every value view from one DTO, so it must run after onCreate has assigned the TextView
     * fields. Durations are split into hours, minutes and seconds, distances and climbs are
     * divided by 1000, and counts print with %d. Other totals print with one decimal, except the
     * monthly summary calories and distance, which are rounded to whole numbers.
     */
    final void bindStatistics(final UserStatisticDTO statistics) {
        // The divisors treat the three elapsed times as seconds: hours = t / 3600, minutes = t %
        // 3600 / 60 and seconds = t % 3600 % 60. For example, 3725 gives 1, 2 and 5.
        final long weeklyElapsedTime = statistics.getWeeklyElapsedTime();
        final long monthDuration = statistics.getMonthlyElapsedTime();
        final long maxDuration = statistics.getTotalMaxElapsedTime();

        long weeklyElapsedHour = 0, weeklyElapsedMinute = 0, weeklyElapsedSecond = 0;
        // A zero or negative time skips the split and keeps all three parts at 0, so it shows
        // 00:00.
        if (weeklyElapsedTime > 0) {
            weeklyElapsedHour = weeklyElapsedTime / 3600;
            weeklyElapsedMinute = weeklyElapsedTime % 3600 / 60;
            // t % 3600 % 60 equals t % 60, because 3600 is a multiple of 60; for 3725 both give 5.
            weeklyElapsedSecond = weeklyElapsedTime % 3600 % 60;
        }

        long monthHour = 0, monthMin = 0, monthSec = 0;
        if (monthDuration > 0) {
            monthHour = monthDuration / 3600;
            monthMin = monthDuration % 3600 / 60;
            monthSec = monthDuration % 3600 % 60;
        }

        long maxHour = 0, maxMin = 0, maxSec = 0;
        if (maxDuration > 0) {
            maxHour = maxDuration / 3600;
            maxMin = maxDuration % 3600 / 60;
            maxSec = maxDuration % 3600 % 60;
        }

        this.summaryMonthlyCountValue.setText(String.format("%d",
                statistics.getMonthlyActivityCount()));
        // Math.round drops the fraction half-up, so 1234.6 shows 1235.
        this.summaryMonthlyCaloriesValue.setText(String.format("%d",
                Math.round(statistics.getMonthlyCalories())));
        // A monthly distance of 12345 gives 12.345, which rounds to 12 here. The detail row below
        // shows 12.3 for the same value.
        this.summaryMonthlyDistanceValue.setText(String.format("%d",
                Math.round(statistics.getMonthlyDistance() / 1000.0)));
        // The hours part is dropped when it is zero, so 125 shows 02:05 while 3725 shows 01:02:05.
        // Hours of 100 or more simply print more digits, because %02d only sets a minimum width.
        if (monthHour == 0)
            this.summaryMonthlyDurationValue.setText(String.format("%02d:%02d",
                    monthMin, monthSec));
        else
            this.summaryMonthlyDurationValue.setText(String.format(
                    "%02d:%02d:%02d", monthHour, monthMin, monthSec));

        // %.1f rounds to one decimal, so 12345 / 1000.0 = 12.345 shows 12.3. No Locale is passed,
        // so the decimal separator follows the device's default locale.
        this.weeklyDistanceValue.setText(String.format("%.1f",
                statistics.getWeeklyDistance() / 1000.0));
        // Same hour-dropping rule as the monthly summary: a weekly time of 59 shows 00:59.
        if (weeklyElapsedHour == 0)
            this.weeklyDurationValue.setText(String.format("%02d:%02d",
                    weeklyElapsedMinute, weeklyElapsedSecond));
        else
            this.weeklyDurationValue.setText(String.format(
                    "%02d:%02d:%02d", weeklyElapsedHour, weeklyElapsedMinute,
                    weeklyElapsedSecond));

        // Uses the same month parts as the summary, so both monthly duration views always show the
        // same text.
        if (monthHour == 0)
            this.detailMonthlyDurationValue.setText(String.format("%02d:%02d",
                    monthMin, monthSec));
        else
            this.detailMonthlyDurationValue.setText(String.format(
                    "%02d:%02d:%02d", monthHour, monthMin, monthSec));

        // The longest single duration follows the same rule: 7200 shows 02:00:00.
        if (maxHour == 0)
            this.totalMaxDurationValue.setText(String.format("%02d:%02d",
                    maxMin, maxSec));
        else
            this.totalMaxDurationValue.setText(String.format("%02d:%02d:%02d",
                    maxHour, maxMin, maxSec));

        // Weekly calories keep one decimal, unlike the monthly summary, which rounds to a whole
        // number.
        this.weeklyCaloriesValue.setText(String.format("%.1f",
                statistics.getWeeklyCalories()));
        this.weeklyClimbValue.setText(String.format("%.1f",
                statistics.getWeeklyRisenDistance() / 1000.0));
        this.weeklyCountValue.setText(String.format("%d",
                statistics.getWeeklyActivityCount()));
        this.detailMonthlyDistanceValue.setText(String.format("%.1f",
                statistics.getMonthlyDistance() / 1000.0));
        this.detailMonthlyCaloriesValue.setText(String.format("%.1f",
                statistics.getMonthlyCalories()));
        this.detailMonthlyClimbValue.setText(String.format("%.1f",
                statistics.getMonthlyRisenDistance() / 1000.0));
        this.detailMonthlyCountValue.setText(String.format("%d",
                statistics.getMonthlyActivityCount()));

        // Both velocities are printed as the DTO gives them, with no division.
        this.totalAverageVelocityValue.setText(String.format("%.1f",
                statistics.getTotalAverageVelocity()));
        this.totalMaxDistanceValue.setText(String.format("%.1f",
                statistics.getTotalMaxDistance() / 1000.0));
        this.totalMaxVelocityValue.setText(String.format("%.1f",
                statistics.getTotalMaxVelocity()));
        // Maximum calories print with one decimal, like the weekly and monthly detail calorie
        // rows.
        this.totalMaxCaloriesValue.setText(String.format("%.1f",
                statistics.getTotalMaxCalories()));
    }
}
