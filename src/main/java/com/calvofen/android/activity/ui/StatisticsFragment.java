/*
 * Each time the page resumes with a user signed in, a background task loads that user's statistics
 * through UserStatisticsLoader. Back on the main thread, the task fills the week, month and total
 * lines. A failed load changes nothing, so the texts keep what they showed before.
 */
package com.calvofen.android.activity.ui;

import android.os.AsyncTask;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragment;
import com.calvofen.android.user.dto.UserStatisticDTO;
import com.calvofen.android.user.manager.UserStatisticsLoader;
import com.calvofen.biz.BusinessException;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.TitleText;
import com.calvofen.framework.android.ui.annotation.ViewId;

/**
 * The statistics page of the ride home: the signed-in user's rides and kilometres this week, this
 * month and in all.
 */
@LayoutId(R.layout.fragment_statistics)
@TitleText(R.string.fragment_statistics)
public class StatisticsFragment extends SessionFragment {

    @ViewId(R.id.fragment_statistics_week)
    private TextView weekText;

    @ViewId(R.id.fragment_statistics_month)
    private TextView monthText;

    @ViewId(R.id.fragment_statistics_total)
    private TextView totalText;

    @Override
    public void onResume() {
        super.onResume();
        // With nobody signed in, no load starts and the texts stay as they are.
        final AVUser user = AVUser.getCurrentUser();
        if (null != user) {
            new StatisticsTask().execute(user.getObjectId());
        }
    }

    /**
     * An inner class, so onPostExecute can reach the fragment's views and getString.
     */
    private class StatisticsTask extends AsyncTask<String, Void, UserStatisticDTO> {

        @Override
        protected UserStatisticDTO doInBackground(final String... params) {
            try {
                // Runs off the main thread; the loader gets the activity as its context.
                return new UserStatisticsLoader(getActivity()).load(params[0]);
            } catch (BusinessException e) {
                // A failure becomes null, which onPostExecute skips, so the user sees no error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(final UserStatisticDTO statistics) {
            if (null != statistics) {
                // Distances are divided by 1000 to turn metres into kilometres, for example 12500
                // into 12.5; the string resource sets how the count and the distance are
                // formatted.
                weekText.setText(getString(R.string.statistics_week,
                        statistics.getWeeklyActivityCount(), statistics.getWeeklyDistance() / 1000));
                monthText.setText(getString(R.string.statistics_month,
                        statistics.getMonthlyActivityCount(), statistics.getMonthlyDistance() / 1000));
                totalText.setText(getString(R.string.statistics_total,
                        statistics.getTotalActivityCount(), statistics.getTotalDistance() / 1000));
            }
        }
    }
}
