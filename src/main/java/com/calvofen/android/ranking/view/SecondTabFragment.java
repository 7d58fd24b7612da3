/*
 * Ranks rides since the first day of this month at midnight by overriding only getSince.
 */
package com.calvofen.android.ranking.view;

import com.calvofen.android.R;
import com.calvofen.framework.annotation.Title;

import java.util.Calendar;

/**
 * The ranking of this month's rides.
 */
@Title(id = R.string.ranking_month)
public class SecondTabFragment extends FirstTabFragment {

    @Override
    long getSince() {
        final Calendar calendar = getToday();
        // Moves to day 1 of the current month; getToday has already cleared the time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
