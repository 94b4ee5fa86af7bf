package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns the owner's offerAgreement2() result.
 */
final class FetchKeyFunc implements e.c.f {
    private final AgreementEditFragment owner;

    FetchKeyFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final Object call(Object object) {
        return this.owner.offerAgreement2();
    }
}
