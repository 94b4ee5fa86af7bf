package com.jalvovo.android.agreement;

import java.util.Set;

/**
 * Stream function that ignores its input and returns createSignatureRequests for the owner's agreement and the set
 * captured at construction.
 */
final class FilterSetFunc implements rx.functions.Func1 {
    private final AgreementEditFragment owner;
    private final Set keys;

    FilterSetFunc(AgreementEditFragment agreementEditFragment, Set set) {
        this.owner = agreementEditFragment;
        this.keys = set;
    }

    @Override
    public final Object call(Object object) {
        return AgreementEditFragment.createSignatureRequests(this.owner.agreement.getId(), this.keys);
    }
}
