/*
 * Click listener bound to one SignatureDialogFragment; a click ignores the view and passes that
 * fragment to the static retakePhoto, which acts on it.
 */
package com.jalvovo.android.agreement;

import android.view.View;

final class RetakePhotoClickListener implements View.OnClickListener {
    private final SignatureDialogFragment overlay;

    private RetakePhotoClickListener(final SignatureDialogFragment overlay) {
        this.overlay = overlay;
    }

    public static View.OnClickListener create(final SignatureDialogFragment overlay) {
        return new RetakePhotoClickListener(overlay);
    }

    @Override
    public final void onClick(final View view) {
        SignatureDialogFragment.retakePhoto(overlay);
    }
}
