/*
 * Checks how the time left between a start and an end date is worded: days for more than a day,
 * hours for less than a day, minutes for less than an hour, and an ended label at or past zero.
 */
package com.calvofen.android.task.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TaskTimeFormatterTest {

    private static String left(final long millis) {
        final Context context = RuntimeEnvironment.getApplication();
        return TaskTimeFormatter.formatRemainingTime(context, new Date(0), new Date(millis));
    }

    @Test
    public void daysThenHoursThenMinutesBegunThenEnded() {
        // Partial units round up: 7 days less 1 ms reads 7 days, and 2 days plus 1 ms reads 3.
        assertEquals("7天", left(7 * 86400000L - 1));
        assertEquals("3天", left(2 * 86400000L + 1));
        assertEquals("24小时", left(86400000L - 1));
        assertEquals("1分钟", left(1));
        assertEquals("60分钟", left(3600000L - 1));
        // Zero left and negative time both read as ended.
        assertEquals("已结束", left(0));
        assertEquals("已结束", left(-1));
    }
}
