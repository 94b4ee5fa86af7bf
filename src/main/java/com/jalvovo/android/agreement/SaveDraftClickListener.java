package com.jalvovo.android.agreement;

import android.content.DialogInterface;

/**
 * Any button on the dialog saves the owner's draft; which button was pressed
 * is ignored.
 */
final class SaveDraftClickListener implements DialogInterface.OnClickListener {
    private final AgreementEditFragment owner;

    private SaveDraftClickListener(final AgreementEditFragment owner) {
        this.owner = owner;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static DialogInterface.OnClickListener create(final AgreementEditFragment owner) {
        return new SaveDraftClickListener(owner);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which argument is never checked, so every button this listener is attached to saves.
        this.owner.saveDraft();
    }
}
