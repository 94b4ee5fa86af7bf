package com.jalvovo.android.agreement;

import e.c.b_2;

/**
 * Stream action that ignores its value and exits the owning fragment.
 */
final class ReloadAction implements b_2 {
    private final AgreementEditFragment owner;

    ReloadAction(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final void call(Object object) {
        this.owner.exit();
    }
}
