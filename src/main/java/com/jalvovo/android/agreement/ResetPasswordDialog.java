/*
 * Dialog that asks for an email and requests a password reset. onCreateDialog builds an
 * AlertDialog around a ResetPasswordView with a send button. onStart replaces that button's click
 * handling with a listener that validates the address and sends one reset request at a time. The
 * dialog is dismissed only after the request succeeds.
 */
package com.jalvovo.android.agreement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.model.EmailReset;
import com.jalvovo.android.ui.widgets.ResetPasswordView;

public final class ResetPasswordDialog extends android.support.v4.app.DialogFragment {
    android.app.AlertDialog dialog;
    ResetPasswordView emailView;
    boolean resetInProgress;

    public static ResetPasswordDialog newInstance() {
        return new ResetPasswordDialog();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.emailView = new ResetPasswordView(this.getActivity());
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.reset_password);
        // A null listener still lets Cancel dismiss the dialog, which AlertDialog does for its
        // buttons by default.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener(){

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        // Pans the host activity's window instead of resizing it when the keyboard opens.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        builder.setView(this.emailView);
        this.dialog = builder.create();
        return this.dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog's button only exists once the dialog is shown, so the listener is replaced
        // here rather than in onCreateDialog().
        this.dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener(){

            // Setting the button's own View listener bypasses AlertDialog's dismiss on click, so
            // an invalid address leaves the dialog open with a toast.
            @Override
            public final void onClick(View view) {
                String email = ResetPasswordDialog.this.emailView.emailAddressField.getText().toString();
                boolean valid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
                if (valid) {
                    // Repeated taps during a pending request do nothing. doOnTerminate clears the
                    // flag on success or error, so a failed send can be retried.
                    if (!ResetPasswordDialog.this.resetInProgress) {
                        ResetPasswordDialog.this.resetInProgress = true;
                        EmailReset emailReset = new EmailReset();
                        emailReset.setEmail(ResetPasswordDialog.this.emailView.getEmail());
                        ApiFactory.shakeApi().resetTokens(emailReset).compose(ApiFactory.schedulerTransformer()).doOnTerminate(() -> {
                            ResetPasswordDialog.this.resetInProgress = false;
                        }).subscribe(response -> {
                            DialogUtils.showToast(ResetPasswordDialog.this.getActivity(), ResetPasswordDialog.this.getString(R.string.reset_password_sent));
                            ResetPasswordDialog.this.dialog.dismiss();
                        }, error -> DialogUtils.reportError(ResetPasswordDialog.this, error));
                    }
                } else {
                    DialogUtils.showToast(ResetPasswordDialog.this.getActivity(), ResetPasswordDialog.this.getString(R.string.valid_email));
                }
            }
        });
    }
}
