/*
 * Builds two-line list rows on the platform's simple_list_item_2 layout. The base ArrayAdapter
 * inflates or reuses each row, and then the subclass's firstLine and secondLine fill its two text
 * views.
 */
package com.calvofen.android.task.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of two lines over a list of items, each line worded by the subclass.
 */
abstract class TwoLineAdapter<T> extends ArrayAdapter<T> {

    TwoLineAdapter(final Context context, final List<T> items) {
        // Passing text1 as the text view id lets ArrayAdapter inflate the layout and fill that
        // view with the item's toString. getView then overwrites that text.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    abstract String firstLine(int position, T item);

    abstract String secondLine(T item);

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // super.getView reuses convertView when one is given, so both lines must always be set to
        // clear a recycled row's old text.
        final View view = super.getView(position, convertView, parent);
        final T item = this.getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(this.firstLine(position, item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(this.secondLine(item));
        return view;
    }
}
