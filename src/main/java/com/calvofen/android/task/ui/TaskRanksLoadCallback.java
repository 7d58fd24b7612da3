/*
 * Fetches the ranking of the task whose id is the first parameter. It then replaces the detail
 * activity's rank list in place and refreshes the rank adapter. A null result keeps the old
 * ranking on screen.
 */
package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskRankDTO;

import java.util.List;

/**
 * Loads the ranking of the detail screen's task into its rank list.
 */
public class TaskRanksLoadCallback extends StorageCallback<List<TaskRankDTO>> {

    private final TaskInfoActivity activity;

    public TaskRanksLoadCallback(final TaskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    List<TaskRankDTO> call(final String... params) throws AVException {
        // Needs params[0], the task id; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        return this.activity.taskManager.getRanks(params[0]);
    }

    @Override
    void show(final List<TaskRankDTO> ranks) {
        if (null != ranks) {
            // The list is refilled rather than replaced because rankAdapter holds this same list
            // object.
            this.activity.ranks.clear();
            this.activity.ranks.addAll(ranks);
            this.activity.rankAdapter.notifyDataSetChanged();
        }
    }
}
