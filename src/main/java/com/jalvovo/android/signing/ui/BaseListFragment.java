/*
 * Base list fragment that keeps its instance across configuration changes, adds to the options
 * menu and inflates a shared list layout. Once the activity exists it looks up the empty view and
 * then calls the subclass hooks.
 */
package com.jalvovo.android.signing.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvovo.android.R;

public abstract class BaseListFragment extends ListFragment {
    private LinearLayout emptyView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_base, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.emptyView = this.getView().findViewById(R.id.fragmentlist_emptyView);

        // bindViews runs before loadData, so loading code can assume the views are already bound.
        this.bindViews();
        this.loadData();
    }

    public abstract void bindViews();

    public abstract void loadData();
}
