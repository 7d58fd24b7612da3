/*
 * Fills the two text lines of each task row: the title, then the task_followers string formatted
 * with the follower count.
 */
package com.calvofen.android.task.ui;

import android.content.Context;

import com.calvofen.android.R;
import com.calvofen.android.task.dto.TaskDTO;

import java.util.List;

/**
 * Rows of the task list: the title over the number of followers.
 */
public class TaskListAdapter extends TwoLineAdapter<TaskDTO> {

    public TaskListAdapter(final Context context, final List<TaskDTO> tasks) {
        super(context, tasks);
    }

    @Override
    String firstLine(final int position, final TaskDTO task) {
        return task.getTitle();
    }

    @Override
    String secondLine(final TaskDTO task) {
        // The count is the one stored in the TaskDTO when the list was loaded, so it changes only
        // when the list is loaded again.
        return this.getContext().getString(R.string.task_followers, task.getFollowers());
    }
}
