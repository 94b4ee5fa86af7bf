package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Routes a view click on the overlay to the static handler on SignatureDialogFragment, passing the
 * fragment it was created for.
 */
final class TakePhotoClickListener implements View.OnClickListener {
    private final SignatureDialogFragment overlay;

    private TakePhotoClickListener(final SignatureDialogFragment overlay) {
        this.overlay = overlay;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(final SignatureDialogFragment overlay) {
        return new TakePhotoClickListener(overlay);
    }

    @Override
    public final void onClick(final View view) {
        // Starts the camera for the fragment bound at creation. The clicked view is not passed on.
        SignatureDialogFragment.takePhoto(overlay);
    }
}
