/*
 * Empty-list row that shows a status-specific message and a button for creating an agreement. The
 * reason string is fixed when the holder is created and turned into text in bindReason.
 */
package com.jalvovo.android.manageagreements;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.R;

public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
    private TextView reasonView;
    private Button createButton;

    private String reason;

    private EmptyStateViewHolder(View view, String reason) {
        super(view);

        // Null becomes "" because a switch on a null String throws NullPointerException, and ""
        // falls to the default text.
        this.reason = reason == null ? "" : reason;

        reasonView = view.findViewById(R.id.textview_reason);
        createButton = view.findViewById(R.id.button_create_agreement);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens the templates screen through ActivityMain.
                ActivityMain.showTemplates(view.getContext());
            }
        });
    }

    public static EmptyStateViewHolder create(View view, String reason) {
        return new EmptyStateViewHolder(view, reason);
    }

    public static void bindReason(Context context, EmptyStateViewHolder holder) {

        // For example, "draft" gives the no-draft text, "offered" gives the no-pending text and
        // "accepted" gives the no-completed text, while any other value gives the general text.
        switch(holder.reason) {
            case "accepted":
                holder.reasonView.setText(context.getString(R.string.no_completed_agreements));
                break;
            case "draft":
                holder.reasonView.setText(context.getString(R.string.no_draft_agreements));
                break;
            case "offered":
                holder.reasonView.setText(context.getString(R.string.no_pending_agreements));
                break;
            default:
                holder.reasonView.setText(context.getString(R.string.no_agreements));
        }

    }
}
