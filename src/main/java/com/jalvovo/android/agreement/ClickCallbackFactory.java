package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Click listener that forwards any click to completeSigning on the owning fragment; the clicked view
 * is ignored.
 */
final class ClickCallbackFactory implements View.OnClickListener {
    private final AgreementEditFragment owner;

    private ClickCallbackFactory(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    public static View.OnClickListener create(AgreementEditFragment agreementEditFragment) {
        return new ClickCallbackFactory(agreementEditFragment);
    }

    @Override
    public final void onClick(View view) {
        this.owner.completeSigning();
    }
}
