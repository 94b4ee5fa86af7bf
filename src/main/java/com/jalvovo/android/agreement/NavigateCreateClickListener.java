package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Click listener that forwards any click to refreshTerms("navigate-create") on the owning fragment; the clicked view
 * is ignored.
 */
final class NavigateCreateClickListener implements View.OnClickListener {
    private final AgreementEditFragment owner;

    private NavigateCreateClickListener(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    public static View.OnClickListener create(AgreementEditFragment agreementEditFragment) {
        return new NavigateCreateClickListener(agreementEditFragment);
    }

    @Override
    public final void onClick(View view) {
        // The owner's webView is read at click time. The view current then gets the event, not one
        // captured when the listener was made.
        this.owner.refreshTerms("navigate-create", this.owner.webView);
    }
}
