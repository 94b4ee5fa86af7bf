/*
 * Shows agreements as RecyclerView rows, or one empty-state row when the list is empty. The
 * fragment swaps the agreements field in directly, and the swipe callback reads and edits that
 * same list. A tapped row is passed to the presenter's openAgreement.
 */
package com.jalvovo.android.manageagreements;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovo.android.R;
import com.jalvovo.android.model.Agreement;

import java.util.List;

public final class AgreementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Agreement> agreements;
    AgreementsContract.Presenter listener;
    private String status;
    private Context context;
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;

    public AgreementAdapter(Context context, AgreementsContract.Presenter listener,
            List<Agreement> agreements, String status) {
        this.context = context;
        this.listener = listener;
        this.agreements = agreements;
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_agreement2, parent, false);

        // Any view type other than TYPE_EMPTY gets an agreement row.
        if (TYPE_ITEM == viewType) {
            return AgreementViewHolder.create(v);
        } else if (TYPE_EMPTY == viewType) {
            // The agreement layout inflated above is discarded here in favour of the empty-state
            // layout.
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.manage_agreements_empty_state, parent, false);
            return EmptyStateViewHolder.create(v, this.status);
        }
        return AgreementViewHolder.create(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This test matches getItemViewType and getItemCount: with an empty list the only position
        // is 0, and it is the empty-state row.
        if (agreements.size() == 0 && position == 0) {
            EmptyStateViewHolder.bindReason(this.context, (EmptyStateViewHolder) holder);
        } else {
            final Agreement agreement = agreements.get(position);
            AgreementViewHolder.bind(context, (AgreementViewHolder) holder, agreement);
            // The listener is set on every bind because holders are recycled, so each click
            // reaches the agreement bound last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openAgreement(agreement);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 0 agreements, getItemCount gives 1 and position 0 is TYPE_EMPTY; with 3, positions
        // 0 to 2 are all TYPE_ITEM.
        return agreements.size() == 0 && position == 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return agreements.size() == 0 ? 1 : agreements.size();
    }
}
