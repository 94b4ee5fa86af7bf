package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Click listener that forwards any click to sendForSignature on the owning fragment; the clicked view
 * is ignored.
 */
final class SecondaryClickListener implements View.OnClickListener {
    private final AgreementEditFragment owner;

    private SecondaryClickListener(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    public static View.OnClickListener create(AgreementEditFragment agreementEditFragment) {
        return new SecondaryClickListener(agreementEditFragment);
    }

    @Override
    public final void onClick(View view) {
        this.owner.sendForSignature();
    }
}
