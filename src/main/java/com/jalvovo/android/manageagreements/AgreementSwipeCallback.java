package com.jalvovo.android.manageagreements;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.jalvovo.android.R;
import com.jalvovo.android.model.Agreement;

/**
 * Lets draft rows be swiped to delete, drawing a red background and delete icon behind the row.
 */
public final class AgreementSwipeCallback extends ItemTouchHelper.Callback {

    private Drawable drawableBackground;
    private Drawable drawableIcon;
    private boolean iconsLoaded;


    private AgreementAdapter adapter;

    public AgreementSwipeCallback(AgreementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // the empty state row has no agreement behind it
        if (adapter.agreements.size() == 0) {
            return dragFlags;
        }
        // can only swipe / drag drafts
        final Agreement agr = adapter.agreements.get(viewHolder.getAdapterPosition());
        // Non-draft agreements return 0 so they can be neither swiped nor dragged.
        if (!agr.getStatus().equals("draft")) {
            return dragFlags;
        } else {
            // movement flags for dragging and swiping left
            return makeMovementFlags(ItemTouchHelper.LEFT, ItemTouchHelper.LEFT);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The agreement is read before the async delete, so the callback removes its row at the
        // position it has then, even after other rows went.
        final Agreement swiped = adapter.agreements.get(viewHolder.getAdapterPosition());

        adapter.listener.deleteDraft(swiped.getId(),
                new AgreementsContract.Presenter.ResultCallback() {
                    @Override
                    public void onResult(Boolean result) {
                        final int position = adapter.agreements.indexOf(swiped);
                        if (result && position != -1) {
                            adapter.agreements.remove(position);
                            // The last row gives way to the empty-state row, so the count stays 1.
                            if (adapter.agreements.isEmpty()) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRemoved(position);
                            }
                        } else {
                            // On failure, or when a reload replaced the list, the whole list
                            // is rebound so the swiped-away row reappears.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;

        // A holder with no adapter position has nothing drawn for it.
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {

            // The drawables are created once on first draw and reused for later frames.
            if (!iconsLoaded) {
                // set up the background drawable
                drawableBackground = new ColorDrawable(Color.RED);

                // set up the delete icon
                drawableIcon = ContextCompat.
                        getDrawable(recyclerView.getContext(), R.drawable.ic_delete_forever_24dp);

                iconsLoaded = true;
            }

            // draw the red delete background
            drawableBackground.setBounds(itemView.getRight() + (int) dX,
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());
            drawableBackground.draw(c);

            // calculate position of delete icon
            int itemHeight = itemView.getBottom() - itemView.getTop();
            int intrinsicWidth = drawableIcon.getIntrinsicWidth();
            // Height is taken from the intrinsic width, so the icon is drawn square.
            int intrinsicHeight = drawableIcon.getIntrinsicWidth();
            // Icon sits 15 px from the right edge; e.g. right 1080 and width 48 gives left 1017,
            // right 1065.
            int iconFinalLeft = itemView.getRight() - 15 - intrinsicWidth;
            int iconFinalRight = itemView.getRight() - 15;
            // Centres the icon vertically; e.g. height 120 and icon 48 gives top offset 36.
            int iconFinalTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
            int iconFinalBottom = iconFinalTop + intrinsicHeight;

            // draw the delete icon
            drawableIcon.setBounds(iconFinalLeft, iconFinalTop, iconFinalRight, iconFinalBottom);
            drawableIcon.draw(c);

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
