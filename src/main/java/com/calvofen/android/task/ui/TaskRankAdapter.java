/*
 * Words each ranking row for the two-line adapter: the first line is the place and user name, and
 * the second line is the record rounded to a whole number.
 */
package com.calvofen.android.task.ui;

import android.content.Context;

import com.calvofen.android.task.dto.TaskRankDTO;

import java.util.List;

/**
 * Rows of a task's ranking: place and user over the record reached.
 */
public class TaskRankAdapter extends TwoLineAdapter<TaskRankDTO> {

    public TaskRankAdapter(final Context context, final List<TaskRankDTO> ranks) {
        super(context, ranks);
    }

    @Override
    String firstLine(final int position, final TaskRankDTO rank) {
        // Positions start at 0, so the top row reads "1. name".
        return (position + 1) + ". " + rank.getUsername();
    }

    @Override
    String secondLine(final TaskRankDTO rank) {
        // "%.0f" rounds rather than truncates: a record of 12.6 shows as "13".
        return String.format("%.0f", rank.getRecord());
    }
}
