package com.calvofen.android.task.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvofen.android.R;
import com.calvofen.android.task.dto.TaskDTO;

import java.util.List;

/**
 * Rows of the task list: the title over the number of followers.
 */
public class TaskListAdapter extends ArrayAdapter<TaskDTO> {

    public TaskListAdapter(final Context context, final List<TaskDTO> tasks) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, tasks);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final TaskDTO task = this.getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(task.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format(
                this.getContext().getString(R.string.task_followers), task.getFollowers()));
        return view;
    }
}
