/*
 * Dialog button listener tied to one AgreementEditFragment; it ignores which dialog and button
 * fired and calls the owner's exit(), so one instance can serve several buttons.
 */
package com.jalvovo.android.agreement;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private final AgreementEditFragment owner;

    private ExitClickListener(final AgreementEditFragment owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(final AgreementEditFragment owner) {
        return new ExitClickListener(owner);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        this.owner.exit();
    }
}
