/*
 * The user's own task screen: a list of joined tasks, a banner view, and a button and a menu item
 * that both open the full task list. The user-task adapter is attached in onCreate, and the user
 * tasks are loaded again on every onResume, each time the screen returns to the front. Tapping a
 * row passes the whole UserTaskDTO to TaskInfoActivity as the "user_task" extra, so the detail
 * screen can draw it before its own load finishes.
 */
package com.calvofen.android.task.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.sync.ui.widget.NonScrollListView;
import com.calvofen.android.task.biz.TaskManager;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.UserTaskDTO;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.android.ui.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

@ActivityTitle(value = "活动")
@LayoutId(value = R.layout.activity_user_task_list)
@MenuId(value = R.menu.task)
public class TaskSelfActivity extends SessionFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewId(value = R.id.user_task_list)
    private NonScrollListView taskList;

    @ViewId(value = R.id.root_layout)
    ViewGroup rootLayout;

    @ViewId(value = R.id.user_tasks_warp)
    private Button openTaskButton;

    UserTaskAdapter userTaskAdapter;
    @ViewId(value = R.id.task_banner)
    TaskBannerView bannerView;

    TaskManager taskManager;

    /**
     * Backing list handed to userTaskAdapter in onCreate.
     */
    List<UserTaskDTO> userTasks = new ArrayList<UserTaskDTO>();

    List<TaskDTO> tasks = new ArrayList<TaskDTO>();

    volatile boolean loading = false;

    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.exit_slide_out_down);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button and the menu item with this same id both open the full task list.
            case R.id.user_tasks_warp:
                Intent intent = new Intent(this, TaskActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.overridePendingTransition(R.anim.enter_slide_in_up,
                R.anim.next_slide_out);

        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.taskManager = new TaskManager(this);
        this.userTaskAdapter = new UserTaskAdapter(this, userTasks);
        taskList.setAdapter(userTaskAdapter);
        taskList.setOnItemClickListener(this);
        openTaskButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row is read through the adapter, and a null item opens nothing.
        UserTaskDTO userTaskDTO = (UserTaskDTO) parent.getAdapter().getItem(
                position);
        if (userTaskDTO != null) {
            Intent intent = new Intent(this, TaskInfoActivity.class);
            // Sent as a Serializable extra; TaskInfoActivity casts it back from
            // getSerializableExtra and uses its task's id over any "task_id".
            intent.putExtra("user_task", userTaskDTO);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.user_tasks_warp:
                Intent intent = new Intent(this, TaskActivity.class);
                startActivity(intent);
                break;
        }
        // Every item, handled or not, is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate requests the list again after returning from the
        // detail or task-list screens.
        this.loadUserTasks();
    }

    private void loadUserTasks() {
        // An empty argument array is queued, so the load takes no id or other parameter.
        this.getAsyncTaskQueue().add(new UserTasksLoadCallback(this), new String[0]);
    }

}
