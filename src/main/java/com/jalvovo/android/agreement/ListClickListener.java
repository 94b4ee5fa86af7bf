/*
 * Click listener that keeps a reference to one AgreementEditFragment and ignores which view was
 * clicked.
 */
package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Forwards a view click to refreshTerms("navigate-preview") on the bound owner.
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
        // The owner's webView field is read at click time, so whatever view the owner holds at
        // that moment is the one passed along.
        this.owner.refreshTerms("navigate-preview", this.owner.webView);
    }
}
