/*
 * Stream action that discards its value and calls exit on the owning fragment.
 */
package com.jalvovo.android.agreement;

import rx.functions.Action1;

final class ExitAction implements Action1 {
    private final AgreementEditFragment owner;

    ExitAction(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final void call(Object object) {
        this.owner.exit();
    }
}
