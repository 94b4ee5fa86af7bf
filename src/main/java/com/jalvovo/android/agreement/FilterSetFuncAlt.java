package com.jalvovo.android.agreement;

import java.util.Set;

/**
 * Stream function that ignores its input and returns access$7500 applied to the owner and the
 * captured set.
 */
final class FilterSetFuncAlt implements e.c.f {
    private final AgreementEditFragment owner;
    private final Set keys;

    FilterSetFuncAlt(AgreementEditFragment agreementEditFragment, Set set) {
        this.owner = agreementEditFragment;
        this.keys = set;
    }

    @Override
    public final Object call(Object object) {
        return AgreementEditFragment.access$7500(this.owner, this.keys);
    }
}
