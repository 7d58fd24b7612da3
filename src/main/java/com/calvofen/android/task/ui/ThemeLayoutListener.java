/*
 * Waits for the first layout pass so the theme layout's width is known. It then sets the theme
 * bar's width to that width scaled by the user's record over the task's record. The share is
 * capped at the full width, and it is zero when the task record is not positive.
 */
package com.calvofen.android.task.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.UserTaskDTO;

/**
 * Once the theme layout has its width, sizes the theme bar to the share of the task record the
 * user has reached.
 */
public class ThemeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TaskInfoActivity activity;

    private final UserTaskDTO userTask;

    private final TaskDTO task;

    public ThemeLayoutListener(final TaskInfoActivity activity, final UserTaskDTO userTask,
            final TaskDTO task) {
        this.activity = activity;
        this.userTask = userTask;
        this.task = task;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it sizes the bar once and the relayout that
        // setLayoutParams triggers does not call it again.
        this.activity.themeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // For example, a task record of 100 with my record 40 gives 0.4, and my record 130 gives
        // 1. A task record of 0 gives 0 and avoids dividing by zero.
        final double share = this.task.getTaskRecord() > 0 ? Math.min(1,
                this.userTask.getMyRecord() / this.task.getTaskRecord()) : 0;
        final ViewGroup.LayoutParams params = this.activity.themeView.getLayoutParams();
        // With a layout 500 px wide and a share of 0.4, the bar gets 200 px; the int cast drops
        // any fraction.
        params.width = (int) (this.activity.themeLayout.getWidth() * share);
        this.activity.themeView.setLayoutParams(params);
    }
}
