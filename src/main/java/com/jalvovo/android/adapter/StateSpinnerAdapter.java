/*
 * Presents a string ArrayAdapter with every position shifted up by one, so position n maps to
 * wrapped item n-1. The closed spinner draws position 0 from state_spinner_view and the dropdown
 * draws it from the header layout. Observer registration and the stable-id and empty queries pass
 * straight through to the wrapped adapter.
 */
package com.jalvovo.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import com.jalvovo.android.R;

// Wraps an adapter and puts a non-selectable placeholder row at position 0.
public final class StateSpinnerAdapter implements ListAdapter, SpinnerAdapter {
    protected ArrayAdapter<String> adapter;
    protected Context context;
    protected int itemLayout;
    protected int headerLayout;
    protected LayoutInflater inflater;

    public StateSpinnerAdapter(ArrayAdapter<String> adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
        this.itemLayout = R.layout.state_spinner_view;
        this.headerLayout = R.layout.state_spinner_header_view;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A null convertView is passed to the wrapped adapter, so it inflates a fresh view rather
        // than reusing one of a different layout.
        return position == 0 ? inflater.inflate(this.itemLayout, viewGroup, false) : adapter.getView(position - 1, null, viewGroup);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only the placeholder row is disabled; every state row can be chosen.
        return position != 0;
    }

    @Override
    public final int getCount() {
        int count = adapter.getCount();
        // An empty wrapped adapter yields 0 rows rather than a lone placeholder; 3 states yield 4
        // rows.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0)
            return null;
        else return adapter.getItem(position - 1);
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // A headerLayout of -1 gives a blank View; the constructor sets a real layout, so that
        // path needs the field changed afterwards.
        return position == 0 ? headerLayout == -1 ? new View(context) : inflater.inflate(headerLayout, viewGroup, false) : adapter.getDropDownView(position - 1, null, viewGroup);
    }

    @Override
    public final long getItemId(int position) {
        // The placeholder reports id -1; other rows use the wrapped adapter's id for index
        // position-1.
        return (position > 0) ? adapter.getItemId(position - 1) : position - 1;
    }

    @Override
    public final int getItemViewType(int viewId) {
        // One view type suffices because the recycled view is never handed on, so the placeholder
        // layout is never reused for a state row.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.adapter.unregisterDataSetObserver(dataSetObserver);
    }

    public final int getPositionOf(String stateName) {
        // ArrayAdapter.getPosition returns -1 for an unknown name, so that maps to 0, the
        // placeholder; a state at wrapped index 2 maps to 3.
        return this.adapter.getPosition(stateName) + 1;
    }
}
