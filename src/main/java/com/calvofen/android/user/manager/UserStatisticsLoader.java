package com.calvofen.android.user.manager;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.calvofen.android.activity.persistence.remote.RemoteActivityInfo;
import com.calvofen.android.user.dto.UserStatisticDTO;
import com.calvofen.biz.BusinessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Works out a user's riding figures from the user's rides in the cloud ("sportRoute"). The load
 * blocks, so run it off the main thread.
 */
public class UserStatisticsLoader {

    private static final int LIMIT = 1000;

    public UserStatisticsLoader(final Context context) {
    }

    public UserStatisticDTO load(final String userId) throws BusinessException {
        final List<RemoteActivityInfo> rides = new ArrayList<RemoteActivityInfo>();
        try {
            List<RemoteActivityInfo> page;
            do {
                page = AVQuery.getQuery(RemoteActivityInfo.class)
                        .whereEqualTo(RemoteActivityInfo.USER_ID, userId).skip(rides.size())
                        .limit(LIMIT).find();
                rides.addAll(page);
            } while (page.size() == LIMIT);
        } catch (AVException e) {
            throw new BusinessException(e);
        }

        return compute(rides, System.currentTimeMillis());
    }

    /**
     * Sums the rides started this week (from Monday 00:00) and this month (from the 1st, 00:00),
     * in the device's time zone, and finds the all-time bests. The average speed is the total
     * distance over the total time.
     */
    static UserStatisticDTO compute(final List<RemoteActivityInfo> rides, final long now) {
        final Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        final int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        final int dayOfWeek = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        day.add(Calendar.DAY_OF_MONTH, 1 - dayOfMonth);
        final long monthStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, dayOfMonth - 1 - dayOfWeek);
        final long weekStart = day.getTimeInMillis();

        // count, distance, time, calories, uphill distance; as UserStatisticDTO holds them
        final double[] week = new double[5];
        final double[] month = new double[5];
        final double[] total = new double[5];
        final double[] max = new double[5];
        double maxVelocity = 0;
        for (final RemoteActivityInfo ride : rides) {
            final double[] figures = {1, ride.getDistance(), ride.getElapsedTime(),
                    ride.getCalories(), ride.getUphillDistance()};
            for (int i = 0; i < figures.length; i++) {
                if (ride.getStartTime() >= weekStart) {
                    week[i] += figures[i];
                }
                if (ride.getStartTime() >= monthStart) {
                    month[i] += figures[i];
                }
                total[i] += figures[i];
                max[i] = Math.max(max[i], figures[i]);
            }
            maxVelocity = Math.max(maxVelocity, ride.getMaxVelocity());
        }

        return new UserStatisticDTO(week, month, total, max,
                total[2] > 0 ? total[1] / total[2] * 3.6 : 0, maxVelocity);
    }
}
