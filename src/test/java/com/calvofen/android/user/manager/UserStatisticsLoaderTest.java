/*
 * Checks UserStatisticsLoader.compute, which folds a list of rides into weekly, monthly and
 * all-time figures relative to a given now. The rides sit one second on either side of the week
 * and month starts, so the counts show which bounds are inclusive.
 */
package com.calvofen.android.user.manager;

import static org.junit.Assert.assertEquals;

import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.user.dto.UserStatisticDTO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStatisticsLoaderTest {

    /**
     * Uses the default time zone; milliseconds are cleared because Calendar.set keeps those of the
     * current time, which would put bounds off by a fraction of a second.
     */
    private static long at(int month, int day, int hour, int minute, int second) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(2024, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static RemoteActivityInfo ride(long start, double metres, double seconds,
            double calories, double uphill, double maxVelocity) {
        final RemoteActivityInfo ride = new RemoteActivityInfo();
        ride.setStartTime(start);
        ride.setDistance(metres);
        ride.setElapsedTime(seconds);
        ride.setCalories(calories);
        ride.setUphillDistance(uphill);
        ride.setMaxVelocity(maxVelocity);
        return ride;
    }

    /** On Sunday 19 May 2024 the week began on Monday the 13th and the month on the 1st. */
    @Test
    public void weekAndMonthBoundsMaximaAndAverageSpeed() {
        // The last second of the previous month; for the Sunday now below it counts only toward
        // the totals.
        final RemoteActivityInfo lastOfApril = ride(at(Calendar.APRIL, 30, 23, 59, 59), 40000,
                5400, 250, 0, 38);
        // The first ride starts exactly at Monday 00:00:00 and counts for the week; the second
        // starts one second earlier and counts only for the month.
        final UserStatisticDTO s = UserStatisticsLoader.compute(Arrays.asList(
                ride(at(Calendar.MAY, 13, 0, 0, 0), 10000, 1800, 100, 200, 30),
                ride(at(Calendar.MAY, 12, 23, 59, 59), 20000, 3600, 300, 500, 45), lastOfApril),
                at(Calendar.MAY, 19, 23, 0, 0));
        assertEquals(1, s.getWeeklyActivityCount());
        assertEquals(10000, s.getWeeklyDistance(), 0);
        assertEquals(200, s.getWeeklyRisenDistance(), 0);
        assertEquals(2, s.getMonthlyActivityCount());
        assertEquals(30000, s.getMonthlyDistance(), 0);
        assertEquals(5400, s.getMonthlyElapsedTime());
        assertEquals(400, s.getMonthlyCalories(), 0);
        assertEquals(700, s.getMonthlyRisenDistance(), 0);
        assertEquals(3, s.getTotalActivityCount());
        assertEquals(40000, s.getTotalMaxDistance(), 0);
        assertEquals(5400, s.getTotalMaxElapsedTime());
        assertEquals(300, s.getTotalMaxCalories(), 0);
        assertEquals(45, s.getTotalMaxVelocity(), 0);
        // 10000 + 20000 + 40000 = 70000 m over 1800 + 3600 + 5400 = 10800 s is about 6.48 m/s, and
        // times 3.6 that is about 23.33 km/h.
        assertEquals(70000 / 10800.0 * 3.6, s.getTotalAverageVelocity(), 1e-9);

        // on Wednesday 1 May the week began on Monday 29 April, in the month before
        final UserStatisticDTO may1 = UserStatisticsLoader.compute(
                Collections.singletonList(lastOfApril), at(Calendar.MAY, 1, 12, 0, 0));
        // The week runs back to a Monday in the previous month, so a ride there counts for the
        // week but not the month.
        assertEquals(1, may1.getWeeklyActivityCount());
        assertEquals(0, may1.getMonthlyActivityCount());
        // An empty list with now 0 gives an average speed of 0, not a NaN from zero elapsed time.
        assertEquals(0, UserStatisticsLoader.compute(Collections.<RemoteActivityInfo>emptyList(),
                0).getTotalAverageVelocity(), 0);
    }
}
