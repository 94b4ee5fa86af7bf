package com.jalvovo.android.agreement;

/**
 * Stream function that ignores its input and returns the owner's current agreement field at call
 * time.
 */
final class ValueFunc implements e.c.f {
    private final AgreementEditFragment owner;

    ValueFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final Object call(Object object) {
        return this.owner.agreement;
    }
}
