/*
 * Maps any emitted value to the owner's agreement field. The field is read when call runs, so
 * later reassignments are seen.
 */
package com.jalvovo.android.agreement;

final class CurrentAgreementFunc implements rx.functions.Func1<Object, com.jalvovo.android.model.Agreement> {
    private final AgreementEditFragment owner;

    CurrentAgreementFunc(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final com.jalvovo.android.model.Agreement call(Object object) {
        return this.owner.agreement;
    }
}
