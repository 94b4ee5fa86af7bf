package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Forwards a view click to AgreementEditFragment's list handler for the bound owner.
 */
final class ListClickListener implements View.OnClickListener {
    private final AgreementEditFragment owner;

    private ListClickListener(final AgreementEditFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final AgreementEditFragment owner) {
        return new ListClickListener(owner);
    }

    @Override
    public final void onClick(final View view) {
        AgreementEditFragment.onListClick(this.owner);
    }
}
