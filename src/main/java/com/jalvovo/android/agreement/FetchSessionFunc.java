package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns offerAgreement2() from the owner.
 */
final class FetchSessionFunc implements e.c.f {
    private final AgreementEditFragment owner;

    FetchSessionFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final Object call(Object object) {
        return this.owner.offerAgreement2();
    }
}
