package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns offerAgreement() from the owner.
 */
final class FetchSessionFunc implements rx.functions.Func1<Object, rx.Observable<com.jalvovo.android.model.Agreement>> {
    private final AgreementEditFragment owner;

    FetchSessionFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final rx.Observable<com.jalvovo.android.model.Agreement> call(Object object) {
        return this.owner.offerAgreement();
    }
}
