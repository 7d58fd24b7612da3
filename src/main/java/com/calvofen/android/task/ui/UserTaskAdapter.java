/*
 * Words each of the user's task rows: the task title on the first line, and progress as whole
 * numbers with the task's unit on the second.
 */
package com.calvofen.android.task.ui;

import android.content.Context;

import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.UserTaskDTO;

import java.util.List;

/**
 * Rows of the user's tasks: the title over the progress, e.g. "13/100 km".
 */
public class UserTaskAdapter extends TwoLineAdapter<UserTaskDTO> {

    public UserTaskAdapter(final Context context, final List<UserTaskDTO> userTasks) {
        super(context, userTasks);
    }

    @Override
    String firstLine(final int position, final UserTaskDTO userTask) {
        return userTask.getTask().getTitle();
    }

    @Override
    String secondLine(final UserTaskDTO userTask) {
        final TaskDTO task = userTask.getTask();
        // My record 12.7, task record 100 and unit "km" give "13/100 km"; both numbers are rounded
        // by "%.0f".
        return String.format("%.0f/%.0f %s", userTask.getMyRecord(), task.getTaskRecord(),
                task.getUnit());
    }
}
