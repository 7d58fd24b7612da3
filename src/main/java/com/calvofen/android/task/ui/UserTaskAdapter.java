package com.calvofen.android.task.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.android.task.dto.UserTaskDTO;

import java.util.List;

/**
 * Rows of the user's tasks: the title over the progress, e.g. "13/100 km".
 */
public class UserTaskAdapter extends ArrayAdapter<UserTaskDTO> {

    public UserTaskAdapter(final Context context, final List<UserTaskDTO> userTasks) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, userTasks);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final UserTaskDTO userTask = this.getItem(position);
        final TaskDTO task = userTask.getTask();
        ((TextView) view.findViewById(android.R.id.text1)).setText(task.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format("%.0f/%.0f %s",
                userTask.getMyRecord(), task.getTaskRecord(), task.getUnit()));
        return view;
    }
}
