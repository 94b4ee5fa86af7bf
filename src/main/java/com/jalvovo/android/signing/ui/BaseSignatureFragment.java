/*
 * Base fragment for signing screens: it keeps its instance across configuration changes, enables
 * the options menu, runs the initData then initViews hooks once the activity is created, and
 * finishes the activity on the home/up action. It also owns a ProgressOverlay, which is built in
 * onViewCreated, so showProgress and hideProgress only work after the view exists.
 */
package com.jalvovo.android.signing.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import com.jalvovo.android.util.DialogUtils;

public abstract class BaseSignatureFragment extends Fragment {
    /**
     * Progress Dimmer View
     */
    private ProgressView progressView;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);

        this.initData();
        this.initViews();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Built here because ProgressOverlay reads getActivity(), which is attached by the time
        // the view is created.
        this.progressView = new ProgressOverlay(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;

        switch (item.getItemId()) {
            case android.R.id.home:
                this.getActivity().finish();
                returnVal = true;
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Deprecated
    public void initData() {

    }

    @Deprecated
    public void initViews() {

    }


    public void showMessage(String message) {
        DialogUtils.showToast(this.getActivity(), message);
    }

    public final void showProgress() {
        // In ProgressOverlay the HIDE code re-adds the dimmed backdrop and blocks touches, so this
        // call shows the full overlay.
        this.progressView.setState(ProgressView.ProgressState.HIDE);

    }

    public final void hideProgress() {
        // Clears the touch block and hides the overlay; it stays attached to the root view until
        // the next setState.
        this.progressView.hide();
    }
}
