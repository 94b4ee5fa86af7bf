package com.jalvovo.android.agreement;

import android.content.DialogInterface;

/**
 * Any button on the dialog saves the owner's draft; which button was pressed
 * is ignored.
 */
final class SignatureDialogClickListener implements DialogInterface.OnClickListener {
    private final AgreementEditFragment owner;

    private SignatureDialogClickListener(final AgreementEditFragment owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(final AgreementEditFragment owner) {
        return new SignatureDialogClickListener(owner);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.owner.saveDraft();
    }
}
