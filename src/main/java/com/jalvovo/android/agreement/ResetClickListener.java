/*
 * Shared dialog listener with no state: any button calls the static
 * SignatureDialogFragment.reset(), so one instance serves every dialog and no fragment reference
 * is kept.
 */
package com.jalvovo.android.agreement;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
    private static final ResetClickListener INSTANCE = new ResetClickListener();

    private ResetClickListener() {
        // to enforce singleton
    }

    public static DialogInterface.OnClickListener getInstance() {
        return ResetClickListener.INSTANCE;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SignatureDialogFragment.reset();
    }
}
