package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Click listener that forwards any click to refreshTerms("navigate-edit") on the owning fragment; the clicked view
 * is ignored.
 */
final class NavigateEditClickListener implements View.OnClickListener {
    private final AgreementEditFragment owner;

    private NavigateEditClickListener(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    public static View.OnClickListener create(AgreementEditFragment agreementEditFragment) {
        return new NavigateEditClickListener(agreementEditFragment);
    }

    @Override
    public final void onClick(View view) {
        // The webView is read on each click, not stored, so the view current at that moment
        // receives the edit event.
        this.owner.refreshTerms("navigate-edit", this.owner.webView);
    }
}
