package com.jalvovo.android.agreement;

import e.c.b_2;

/**
 * Stream action that ignores its value and calls access$7700 on the owner.
 */
final class RefreshAction implements b_2 {
    private final AgreementEditFragment owner;

    RefreshAction(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final void call(Object object) {
        AgreementEditFragment.access$7700(this.owner);
    }
}
