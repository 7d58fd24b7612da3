/*
 * Shows a list of tasks and opens the detail screen for the tapped one. The list adapter is built
 * over the tasks field in onCreate. The load is queued on every onResume, so the data is fetched
 * again each time the screen returns to the front. A tap looks up the task at the clicked position
 * and passes its id as the "task_id" extra. Opening and closing slide vertically through paired
 * transitions.
 */
package com.calvofen.android.task.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvofen.android.R;
import com.calvofen.android.session.ui.SessionFragmentActivity;
import com.calvofen.android.task.biz.TaskManager;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.framework.android.analytics.annotation.ActivityTitle;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

@ActivityTitle(value = "新任务")
@LayoutId(value = R.layout.activity_task_list)
public class TaskActivity extends SessionFragmentActivity implements
        AdapterView.OnItemClickListener {

    @ViewId(value = R.id.task_list)
    private ListView listView;

    TaskListAdapter adapter;

    List<TaskDTO> tasks = new ArrayList<TaskDTO>();

    int page = 1;

    TaskManager taskManager;

    /**
     * Pairs with the entry transition in onCreate so the screen slides down out of view on close;
     * Android applies the transition only when it is set right after finish.
     */
    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(0, R.anim.exit_slide_out_down);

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
        this.adapter = new TaskListAdapter(this, tasks);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The position indexes the same list the adapter was given, so the two must stay in step;
        // a null entry is ignored rather than opening an empty detail screen.
        final TaskDTO task = this.tasks.get(position);
        if (task != null) {
            Intent intent = new Intent(this, TaskInfoActivity.class);
            intent.putExtra("task_id", task.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the list is requested again after coming back
        // from the detail screen.
        this.loadTasks();
    }

    private void loadTasks() {
        // An empty argument array is queued, so the list load takes no task id or other parameter.
        this.getAsyncTaskQueue().add(new TaskListCallback(this), new String[0]);
    }
}
