/*
 * Shows a ride list in platform two-line rows: the ride's title, or its start date and time, above
 * its distance and time. The adapter keeps the list it was given and redraws when that list
 * changes. The static title and figures helpers word a ride the same way for other screens.
 */
package com.calvofen.android.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.user.dto.ActivityDTO;

import java.util.List;

/**
 * Rows of a ride list: the title (or the start date) above the distance and the time.
 */
public class ActivityListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ActivityDTO> activities;

    /**
     * The list is kept by reference: the caller may add rides to it and then call
     * notifyDataSetChanged.
     */
    ActivityListAdapter(final Context context, final List<ActivityDTO> activities) {
        this.context = context;
        this.activities = activities;
    }

    /**
     * Empties the list.
     */
    void reset() {
        // Clears the caller's list too, since it is the same object.
        this.activities.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.activities.size();
    }

    /**
     * The ride at the position, or null past the end.
     */
    @Override
    public Object getItem(final int position) {
        // Only the upper bound is checked; any position from the size upward gives null.
        return position < this.activities.size() ? this.activities.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as the id, so ids do not stay with a ride when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Reuses a recycled row when given one, and otherwise inflates a new row without attaching
        // it to the parent.
        final View view = null != convertView ? convertView : LayoutInflater.from(this.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        final ActivityDTO activity = this.activities.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title(this.context, activity));
        ((TextView) view.findViewById(android.R.id.text2)).setText(figures(this.context, activity));
        return view;
    }

    /**
     * The ride's title, or its start date and time when it has none.
     */
    public static String title(final Context context, final ActivityDTO activity) {
        // A null or empty title falls back to the start time formatted with both the date and the
        // time of day.
        return TextUtils.isEmpty(activity.getTitle()) ? DateUtils.formatDateTime(context,
                activity.getStartTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)
                : activity.getTitle();
    }

    /**
     * The ride's distance and time.
     */
    public static String figures(final Context context, final ActivityDTO activity) {
        // Fractional seconds are dropped. For example, 3725 s gives 1 h, 2 min, 5 s, and 12345 of
        // distance becomes 12.345 after dividing by 1000.
        final long time = (long) activity.getElapsedTime();
        return context.getString(R.string.ride_list_item, activity.getTotalDistance() / 1000,
                time / 3600, time % 3600 / 60, time % 60);
    }
}
