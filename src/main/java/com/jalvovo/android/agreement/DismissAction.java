package com.jalvovo.android.agreement;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;

import rx.functions.Action1;

/**
 * Stream action that ignores its value and shows the completed message and exits the owner.
 */
final class DismissAction implements Action1 {
    private final AgreementEditFragment owner;

    DismissAction(AgreementEditFragment agreementEditFragment) {
        this.owner = agreementEditFragment;
    }

    @Override
    public final void call(Object object) {
        DialogUtils.showToast(this.owner.getActivity(), R.string.agreement_completed);
        this.owner.exit();
    }
}
