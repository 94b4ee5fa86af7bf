package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns the owner's current agreement field at call
 * time.
 */
final class ValueFunc implements rx.functions.Func1<Object, com.jalvovo.android.model.Agreement> {
    private final AgreementEditFragment owner;

    ValueFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final com.jalvovo.android.model.Agreement call(Object object) {
        return this.owner.agreement;
    }
}
