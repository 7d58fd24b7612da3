package com.calvofen.android.task.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvofen.android.task.dto.TaskRankDTO;

import java.util.List;

/**
 * Rows of a task's ranking: place and user over the record reached.
 */
public class TaskRankAdapter extends ArrayAdapter<TaskRankDTO> {

    public TaskRankAdapter(final Context context, final List<TaskRankDTO> ranks) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, ranks);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        final TaskRankDTO rank = this.getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText((position + 1) + ". "
                + rank.getUsername());
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format("%.0f",
                rank.getRecord()));
        return view;
    }
}
