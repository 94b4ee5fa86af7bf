package com.jalvovo.android.agreement;

import e.c.b_2;

/**
 * Stream action that ignores its value and calls access$7200 on the owner.
 */
final class DismissAction implements b_2 {
    private final AgreementEditFragment owner;

    DismissAction(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final void call(Object object) {
        AgreementEditFragment.access$7200(this.owner);
    }
}
