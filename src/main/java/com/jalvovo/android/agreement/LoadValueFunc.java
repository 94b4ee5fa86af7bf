package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and reads the owner's agreement field when called.
 */
final class LoadValueFunc implements e.c.f {
    private final AgreementEditFragment owner;

    LoadValueFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final Object call(Object object) {
        return this.owner.agreement;
    }
}
