/*
 * Full-screen overlay with a dimmed backdrop and a centred indeterminate spinner, placed on the
 * activity window's root view. The constructor builds it invisible. setState attaches it on top of
 * the root and makes it visible, with or without the backdrop, and can set a window flag that
 * blocks touches. hide clears that flag and makes the overlay invisible again.
 */
package com.jalvovo.android.signing.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvovo.android.R;

public final class ProgressOverlay implements ProgressView {
    private ImageView backdrop;
    private ProgressBar progressBar;
    private RelativeLayout overlay;
    /**
     * Kept for its window flags and its root view, which setState and hide both use.
     */
    private Activity activity;

    public ProgressOverlay(final Fragment fragment) {
        this(fragment.getActivity());
    }

    private ProgressOverlay(final Activity activity) {
        this.activity = activity;

        this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        this.progressBar.setIndeterminate(true);

        this.backdrop = new ImageView(activity);
        this.backdrop.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.background_dark_transparent));

        this.overlay = new RelativeLayout(activity);
        // The spinner is 160 by 160 pixels, centred in the parent.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(160, 160);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.overlay.setVisibility(View.INVISIBLE);
        this.overlay.addView(this.backdrop, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlay.addView(this.progressBar, params);
    }

    @Override
    public final void setState(final int... states) {
        boolean showBackdrop = true;

        // The backdrop is detached first and comes back only through the HIDE branch; SHOW leaves
        // just the spinner.
        this.overlay.removeView(this.backdrop);

        // Only states[0] is read, so a call with no states throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 0; i++) {
            final int state = states[i];

            if (state == ProgressState.SHOW) {
                showBackdrop = false;
            } else if (state == ProgressState.HIDE) {
                // remove progress bar then readd
                this.overlay.removeView(this.progressBar);

                // readd view to relayout
                this.overlay.addView(this.backdrop);
                // The backdrop is added before the spinner, so the spinner is drawn on top of it.
                this.overlay.addView(this.progressBar);
            }
        }

        // True for HIDE and for any value other than SHOW; an unknown value therefore blocks
        // touches while the backdrop stays detached.
        if (showBackdrop) {
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        final View activityContent = this.activity.findViewById(android.R.id.content);
        final ViewGroup rootView = (ViewGroup) activityContent.getRootView();

        // Removing first keeps a repeated setState from adding a view that already has a parent,
        // which would throw, and it also puts the overlay last, so it is drawn above the content.
        rootView.removeView(this.overlay);
        rootView.addView(this.overlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.overlay.setVisibility(View.INVISIBLE);
    }
}
