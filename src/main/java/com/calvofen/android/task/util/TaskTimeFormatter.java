package com.calvofen.android.task.util;

import android.content.Context;

import com.calvofen.android.R;

import java.util.Date;

/**
 * Words for the time left in a task run.
 */
public final class TaskTimeFormatter {

    private static final long MINUTE = 60L * 1000;

    private static final long HOUR = 60 * MINUTE;

    private static final long DAY = 24 * HOUR;

    private TaskTimeFormatter() {
    }

    /**
     * Days begun, else hours begun, else minutes begun that are left between the two dates;
     * "ended" once the stop date has passed.
     */
    public static String formatRemainingTime(final Context context, final Date currentDate,
            final Date stopDate) {
        final long left = stopDate.getTime() - currentDate.getTime();
        if (left <= 0) {
            return context.getString(R.string.task_time_ended);
        } else if (left >= DAY) {
            return context.getString(R.string.task_time_days, (left + DAY - 1) / DAY);
        } else if (left >= HOUR) {
            return context.getString(R.string.task_time_hours, (left + HOUR - 1) / HOUR);
        }
        return context.getString(R.string.task_time_minutes, (left + MINUTE - 1) / MINUTE);
    }
}
