/*
 * Shows a ranking list of rides since this week's Monday at midnight. On activity creation it sets
 * the empty text and starts a LoadRankingTask with getSince(), and the result comes back to
 * showRankings. Subclasses override only getSince to rank other periods.
 */
package com.calvofen.android.ranking.view;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.ranking.dto.RankingItem;
import com.calvofen.framework.annotation.Title;

import java.util.Calendar;
import java.util.List;

/**
 * The ranking of this week's rides.
 */
@Title(id = R.string.ranking_week)
public class FirstTabFragment extends ListFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setEmptyText(this.getString(R.string.ranking_empty));
        // getSince is called here, so a subclass's override decides the period; the list fills in
        // later on the UI thread.
        new LoadRankingTask(this).execute(this.getSince());
    }

    /**
     * The time from which rides count: this week's Monday, 00:00, as the statistics count weeks.
     */
    long getSince() {
        final Calendar calendar = getToday();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (day + 5) % 7 is the days since Monday:
        // Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the current date with the time of day cleared, in the default time zone; the
     * subclasses' getSince methods use it too.
     */
    static Calendar getToday() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Lists the users by place, each with the kilometres ridden.
     */
    void showRankings(final List<RankingItem> items) {
        // simple_list_item_2 has two text lines; text1 is the field the base adapter fills, and
        // getView then overwrites both lines.
        this.setListAdapter(new ArrayAdapter<RankingItem>(this.getActivity(),
                android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // The base call inflates or reuses the row and writes the item's toString into
                // text1 before that text is replaced.
                final View view = super.getView(position, convertView, parent);
                // text1 becomes the place and nickname, and text2 shows metres as whole kilometres
                // with no decimals, so 12400 m shows as 12.
                final RankingItem item = this.getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getScore() + ". "
                        + item.getNickname());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getString(
                        R.string.ranking_km, String.format("%.0f", item.getDistance() / 1000)));
                return view;
            }
        });
    }
}
