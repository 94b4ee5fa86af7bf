package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns the owner's offerAgreement() result.
 */
final class OfferAgreementFunc implements rx.functions.Func1<Object, rx.Observable<com.jalvovo.android.model.Agreement>> {
    private final AgreementEditFragment owner;

    OfferAgreementFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final rx.Observable<com.jalvovo.android.model.Agreement> call(Object object) {
        // A separate observable comes from offerAgreement() for each input value received.
        return this.owner.offerAgreement();
    }
}
