/*
 * Dialog that shows a SendForSignatureView prefilled with the given requests that carry an email,
 * then checks the addresses typed into it when Send is pressed. newInstance stores the request
 * list as JSON in the arguments, and onCreateDialog parses it back and builds the AlertDialog.
 * onStart then attaches the real Send handler to the positive button, so bad input keeps the
 * dialog open. Callers subscribe to selectedRequests to receive the final set.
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
import com.jalvovo.android.model.SignatureRequest;
import com.jalvovo.android.ui.widgets.SendForSignatureView;
import com.jalvovo.android.core.GsonHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Collects signer emails and emits them once through selectedRequests, which completes right after.
 */
public final class SignatureRequestDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * Built in onCreateDialog and read by the Send handler attached in onStart.
     */
    private SendForSignatureView widget;
    /**
     * Stays null when the arguments lack the stored key; the prefill loop then adds nothing.
     */
    private List<SignatureRequest> requests;
    /**
     * Kept so onStart can reach the positive button and dismiss the dialog after a valid send.
     */
    private android.app.AlertDialog dialog;
    /**
     * A PublishSubject replays nothing, so a subscriber must attach before Send is pressed; one
     * attached later sees only the completion.
     */
    rx.subjects.PublishSubject<Set<SignatureRequest>> selectedRequests = rx.subjects.PublishSubject.create();

    public static SignatureRequestDialogFragment newInstance(List<SignatureRequest> list) {
        final SignatureRequestDialogFragment fragment = new SignatureRequestDialogFragment();
        Bundle bundle = new Bundle();
        // The request list is stored serialized in the arguments, so it can be rebuilt from the
        // bundle in onCreateDialog().
        bundle.putString("8shxHWYhE", GsonHolder.gson.toJson(list));
        fragment.setArguments(bundle);


        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        if (this.getArguments().containsKey("8shxHWYhE")){
            String jsonString =this.getArguments().getString("8shxHWYhE");
             // The anonymous TypeToken keeps the List's element type, so Gson builds
             // SignatureRequest objects rather than generic maps.
             this.requests = GsonHolder.gson.fromJson(jsonString, new com.google.gson.reflect.TypeToken<List<SignatureRequest>>() {}.getType());

        }
        this.widget = new SendForSignatureView(this.getActivity());

        if (requests != null && !requests.isEmpty()){
            for (int i = 0; i <requests.size() ; i++) {
                // TextUtils.isEmpty covers both null and "", so requests without an email are
                // never shown in the view.
                if (!TextUtils.isEmpty(requests.get(i).getEmail())){
                    widget.emailView.addObject(requests.get(i));
                }
            }
        }

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.send_for_signing);
        // the real handler is set in onStart so the dialog stays open on invalid input
        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {

            }
        });
        // With a null listener the negative button just dismisses the dialog and emits nothing.
        builder.setNegativeButton(R.string.cancel, null);
        // The soft input mode set on the host activity's window while the dialog is open.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        builder.setView(this.widget);

        this.dialog = builder.create();

        return this.dialog;
    }

    @Override
    public final void onStart() {
        // super.onStart shows the dialog, and the positive button is only available after that, so
        // the handler is attached here rather than in onCreateDialog.
        super.onStart();
        this.dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                boolean isValid = false;
                final String[] emails = widget.emailView.getText().toString().split("[, ;]+");
                boolean allEmailsValid = true;
                final List<SignatureRequest> typed = new ArrayList<>();

                // Stops at the first invalid address; the typed requests join signatureItems only
                // when every address is valid.
                for (final String email : emails) {
                    if (!TextUtils.isEmpty(email)) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            DialogUtils.showToast(widget.getContext(),
                                    "The email address '" + email
                                    + "' is not valid. Please fix prior to sending for signature.");
                            allEmailsValid = false;
                            break;
                        }
                        final SignatureRequest request = new SignatureRequest();
                        request.setEmail(email);
                        typed.add(request);
                    }
                }

                // Only when no typed address failed are the typed requests merged into
                // signatureItems; Send needs that collection to be non-empty afterwards, so a
                // field holding only separators ends in the toast unless other items are already
                // there.
                if (allEmailsValid) {
                    widget.signatureItems.addAll(typed);
                    if (widget.signatureItems != null && widget.signatureItems.size() != 0) {
                        isValid = true;
                    } else {
                        DialogUtils.showToast(widget.getContext(),
                                "A valid email is needed to properly send for signature. Please use a comma to seperate emails.");
                    }
                }

                if (isValid) {
                    final Set<SignatureRequest> signatureRequests = SignatureRequestDialogFragment.this.widget.getSignatureItems();

                        // Exactly one set is emitted, then the subject completes, so subscribers
                        // get a single result before the dialog is dismissed.
                        SignatureRequestDialogFragment.this.selectedRequests.onNext(signatureRequests);
                        SignatureRequestDialogFragment.this.selectedRequests.onCompleted();
                        SignatureRequestDialogFragment.this.dialog.dismiss();
                }
            }
        });
    }
}
