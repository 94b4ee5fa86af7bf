package com.jalvovo.android.agreement;

import android.view.View;

/**
 * Routes a view click to SignatureDialogFragment's static refresh handler, passing the fragment it
 * was created for.
 */
final class OverlayRefreshClickListener implements View.OnClickListener {
    private final SignatureDialogFragment overlay;

    private OverlayRefreshClickListener(final SignatureDialogFragment overlay) {
        this.overlay = overlay;
    }

    public static View.OnClickListener create(final SignatureDialogFragment overlay) {
        return new OverlayRefreshClickListener(overlay);
    }

    @Override
    public final void onClick(final View view) {
        SignatureDialogFragment.refreshOverlay(overlay);
    }
}
