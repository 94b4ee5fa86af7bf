package com.jalvovo.android.agreement;

import java.util.Set;

/**
 * Stream function that ignores its input and returns access$7300 applied to the owner and the set
 * captured at construction.
 */
final class FilterSetFunc implements e.c.f {
    private final AgreementEditFragment owner;
    private final Set keys;

    FilterSetFunc(AgreementEditFragment agreementEditFragment, Set set) {
        this.owner = agreementEditFragment;
        this.keys = set;
    }

    @Override
    public final Object call(Object object) {
        return AgreementEditFragment.access$7300(this.owner, this.keys);
    }
}
