/*
 * Fetches the banner tasks and the user's tasks in call. In show, it refills the activity's
 * user-task list and its banner task list in place, then refreshes the adapter and the banner
 * view.
 */
package com.calvofen.android.task.ui;

import com.avos.avoscloud.AVException;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.UserTaskDTO;

import java.util.List;

/**
 * Loads the signed-in user's tasks into the list and the banner tasks into the banner.
 */
public class UserTasksLoadCallback extends StorageCallback<List<UserTaskDTO>> {

    private final TaskSelfActivity activity;

    /**
     * Set in call and read in show, so show relies on call having run first on this same instance.
     */
    private List<TaskDTO> banners;

    public UserTasksLoadCallback(final TaskSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    List<UserTaskDTO> call(final String... params) throws AVException {
        // Banners are fetched first, so if getBanners throws, the user tasks are not fetched at
        // all.
        this.banners = this.activity.taskManager.getBanners();
        return this.activity.taskManager.getUserTasks();
    }

    @Override
    void show(final List<UserTaskDTO> userTasks) {
        if (null != userTasks) {
            this.activity.userTasks.clear();
            this.activity.userTasks.addAll(userTasks);
            this.activity.userTaskAdapter.notifyDataSetChanged();
            this.activity.tasks.clear();
            // Only userTasks is checked for null, so banners must be non-null here or addAll
            // throws.
            this.activity.tasks.addAll(this.banners);
            this.activity.bannerView.updateBanners(this.activity.tasks);
        }
    }
}
