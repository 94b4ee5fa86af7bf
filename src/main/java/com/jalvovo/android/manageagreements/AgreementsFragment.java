/*
 * Screen listing agreements, optionally filtered by a status string from its arguments. onCreate
 * builds the presenter over a shared repository. onCreateView wires the list and pull-to-refresh,
 * and onViewCreated creates the adapter and starts the first load. The presenter then calls back
 * setLoading and showAgreements, which toggle visibility and swap the adapter's list. Each load
 * attaches a fresh swipe helper so drafts can be swiped away for deletion.
 */
package com.jalvovo.android.manageagreements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.agreement.AgreementEditFragment;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.data.AgreementRepositoryImpl;
import com.jalvovo.android.inject.RepositoryHolder;
import com.jalvovo.android.manageagreements.editor.AgreementEditorActivity;
import com.jalvovo.android.model.Agreement;

import java.util.ArrayList;
import java.util.List;

public class AgreementsFragment extends BaseSignatureFragment implements AgreementsContract.View {

    private AgreementsContract.Presenter presenter;

    private AgreementAdapter adapter;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private ItemTouchHelper itemTouchHelper;

    private String status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first fragment creates the repository and later fragments reuse it, so refreshes and
        // loads share one store.
        if(RepositoryHolder.repository == null) {
            RepositoryHolder.repository = new AgreementRepositoryImpl();
        }

        presenter = new AgreementsPresenter(RepositoryHolder.repository, this);

        if (getArguments() != null) {
            // Status stays null without arguments or without the key, which loads every agreement
            // and makes the empty row show the general text.
            status = getArguments().getString("status");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage_ageements, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_agreements);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is enabled only when the first visible child sits at top 0, that is,
        // when the list is scrolled to the top. swipeRefresh is assigned below, before any scroll
        // can happen.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean enable = recyclerView != null && recyclerView.getChildCount() > 0
                        && recyclerView.getChildAt(0).getTop() == 0;
                swipeRefresh.setEnabled(enable);
            }
        });
        swipeRefresh = view.findViewById(R.id.swipe_refresh_manage);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.shake_pri_orange);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts on an empty list, so its single row is the empty state until the
        // first load replaces the list.
        adapter = new AgreementAdapter(getActivity(), presenter, new ArrayList<Agreement>(0), status);
        recyclerView.setAdapter(adapter);
        recyclerView
                .addItemDecoration(new com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration.Builder(getActivity()).color(ContextCompat
                        .getColor(getActivity(), R.color.shake_pri_lightgrey)).showLastDivider().build());

        // The load starts here rather than in onCreate so the adapter exists before showAgreements
        // replaces its list.
        presenter.loadAgreements(status, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Passing true makes the presenter refresh the store before loading.
        presenter.loadAgreements(status, true);
    }

    @Override
    public void setLoading(final Boolean loading) {
        // Once the view is destroyed, calls are ignored so released views are not touched.
        if (getView() == null) {
            return;
        }

        final TextView loadingView = swipeRefresh.findViewById(R.id.textvew_loading_agreements);

        // Posting runs the visibility change on the view's UI thread, whatever thread the callback
        // came from. The list is hidden while the loading text shows, and the reverse when loading
        // ends.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {

                if (loading) {
                    recyclerView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                swipeRefresh.setRefreshing(loading);
            }
        });
    }

    @Override
    public void showAgreements(final List<Agreement> agreements) {
        // The list reference is handed over, not copied, so swipe deletions remove items from the
        // presenter's list itself.
        adapter.agreements = agreements;
        adapter.notifyDataSetChanged();

        // A new helper is attached on every load, once the previous load's helper is detached.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper.Callback touchHelper = new AgreementSwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void openEditor(Agreement agreement) {
        // Both navigation methods build an intent through ActivityShell and attach the agreement
        // as an extra before starting it.
        Intent intent = ActivityShell.newIntent(getActivity(), AgreementEditorActivity.class);
        AgreementEditorActivity.putAgreementExtra(intent, agreement);
        startActivity(intent);
    }

    @Override
    public void openDetail(Agreement agreement) {
        Intent intent = ActivityShell.newIntent(getActivity(), AgreementEditFragment.class);
        AgreementEditFragment.putAgreementExtra(intent, agreement);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        DialogUtils.showToast(getActivity(), message);
    }

}
