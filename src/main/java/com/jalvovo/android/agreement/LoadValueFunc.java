package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and reads the owner's agreement field when called.
 */
final class LoadValueFunc implements rx.functions.Func1<Object, com.jalvovo.android.model.Agreement> {
    private final AgreementEditFragment owner;

    LoadValueFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final com.jalvovo.android.model.Agreement call(Object object) {
        return this.owner.agreement;
    }
}
