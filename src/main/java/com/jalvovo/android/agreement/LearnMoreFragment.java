/*
 * Collects a lead from five fields (name, email, phone, postal code and associate number) and
 * submits it. Each field has a FieldValidator watcher whose onValueChanged puts an error on that
 * field when its own check fails, then re-checks all five fields, so the submit button is enabled
 * only while every field passes. Submit checks once more, disables the button, sends the Lead
 * through the lead API and opens LearnMoreSuccessFragment on success. Name and email are prefilled
 * from the session user, and an associate number stored in default shared preferences is filled in
 * and locked.
 */
package com.jalvovo.android.agreement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;
import com.jalvovo.android.util.FieldValidator;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.model.Lead;
import com.jalvovo.android.model.User;

public class LearnMoreFragment extends BaseSignatureFragment {
    EditText associateField;
    Button submitButton;
    EditText emailField;
    EditText nameField;
    EditText phoneField;
    EditText zipField;

    /**
     * Recomputes the submit button's enabled state from all five checks. The && chain stops at the
     * first failing field; for example, an invalid email skips the phone, zip and associate
     * checks.
     */
    private final class ValidateRunnable implements Runnable {
        private ValidateRunnable() {
        }

        @Override
        public final void run() {
            boolean valid = FieldValidator.isValidName(LearnMoreFragment.this.nameField.getText().toString()) && FieldValidator.isValidEmail(LearnMoreFragment.this.emailField.getText().toString()) && FieldValidator.isValidPhone(LearnMoreFragment.this.phoneField.getText().toString()) && FieldValidator.isValidZip(LearnMoreFragment.this.zipField.getText().toString()) && FieldValidator.isValidAssociateNumber(LearnMoreFragment.this.associateField.getText().toString());
            LearnMoreFragment.this.submitButton.setEnabled(valid);
        }
    }

    /**
     * Sets one field's error text. A new instance is built for each failing check and posted
     * through runOnUiThread, so the change happens on the main thread.
     */
    private final class ErrorRunnable implements Runnable {
        private EditText field;
        private String message;

        public ErrorRunnable(EditText editText, String message) {
            this.field = editText;
            this.message = message;
        }

        @Override
        public final void run() {
            this.field.setError(this.message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_learn_more, viewGroup, false);
        this.nameField = view.findViewById(R.id.learn_more_name);
        this.emailField = view.findViewById(R.id.learn_more_email);
        this.phoneField = view.findViewById(R.id.learn_more_phone);
        this.zipField = view.findViewById(R.id.learn_more_zip);
        this.associateField = view.findViewById(R.id.learn_more_associate_number);
        this.submitButton = view.findViewById(R.id.learn_more_submit);
        // Starts disabled; nothing enables it until a ValidateRunnable finds all five fields
        // valid.
        this.submitButton.setEnabled(false);
        // Each of the five watchers below follows the same pattern, with its own check and error
        // message.
        this.nameField.addTextChangedListener(new FieldValidator(this.nameField){

            @Override
            public final void onValueChanged(String string) {
                // The error goes only on this field, but the button state below is still
                // recomputed from all fields, valid or not.
                if (!isValidName(string)) {
                    LearnMoreFragment.this.getActivity().runOnUiThread(new ErrorRunnable(LearnMoreFragment.this.nameField, "Invalid name"));
                }
                LearnMoreFragment.this.getActivity().runOnUiThread(new ValidateRunnable());
            }
        });
        this.emailField.addTextChangedListener(new FieldValidator(this.emailField){

            @Override
            public final void onValueChanged(String string) {
                if (!isValidEmail(string)) {
                    LearnMoreFragment.this.getActivity().runOnUiThread(new ErrorRunnable(LearnMoreFragment.this.emailField, "Invalid email"));
                }
                LearnMoreFragment.this.getActivity().runOnUiThread(new ValidateRunnable());
            }
        });
        this.phoneField.addTextChangedListener(new FieldValidator(this.phoneField){

            @Override
            public final void onValueChanged(String string) {
                if (!isValidPhone(string)) {
                    LearnMoreFragment.this.getActivity().runOnUiThread(new ErrorRunnable(LearnMoreFragment.this.phoneField, "Invalid phone number"));
                }
                LearnMoreFragment.this.getActivity().runOnUiThread(new ValidateRunnable());
            }
        });
        this.zipField.addTextChangedListener(new FieldValidator(this.zipField){

            @Override
            public final void onValueChanged(String string) {
                if (!isValidZip(string)) {
                    LearnMoreFragment.this.getActivity().runOnUiThread(new ErrorRunnable(LearnMoreFragment.this.zipField, "Invalid postal code format"));
                }
                LearnMoreFragment.this.getActivity().runOnUiThread(new ValidateRunnable());
            }
        });
        this.associateField.addTextChangedListener(new FieldValidator(this.associateField){

            @Override
            public final void onValueChanged(String string) {
                if (!isValidAssociateNumber(string)) {
                    LearnMoreFragment.this.getActivity().runOnUiThread(new ErrorRunnable(LearnMoreFragment.this.associateField, "Invalid associate number"));
                }
                LearnMoreFragment.this.getActivity().runOnUiThread(new ValidateRunnable());
            }
        });
        // With no user in the session data, name and email stay empty for manual entry.
        User user = SessionManager.getInstance().data.user;
        if (user != null) {
            // A null first or last name is left out of the full name.
            this.nameField.setText(user.constructFullName());
            this.emailField.setText(user.getEmail());
        }
        this.submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // Re-checks at click time, in case the fields changed since the last watcher run;
                // an invalid form just leaves the button disabled.
                boolean valid = FieldValidator.isValidName(LearnMoreFragment.this.nameField.getText().toString()) && FieldValidator.isValidEmail(LearnMoreFragment.this.emailField.getText().toString()) && FieldValidator.isValidPhone(LearnMoreFragment.this.phoneField.getText().toString()) && FieldValidator.isValidZip(LearnMoreFragment.this.zipField.getText().toString()) && FieldValidator.isValidAssociateNumber(LearnMoreFragment.this.associateField.getText().toString());
                LearnMoreFragment.this.submitButton.setEnabled(valid);
                if (valid) {
                    // Disabled before the request so that repeated taps can't submit the same lead
                    // twice. After a failure it stays disabled until a field edit re-runs
                    // validation.
                    LearnMoreFragment.this.submitButton.setEnabled(false);
                    Lead lead = new Lead(LearnMoreFragment.this.nameField.getText().toString(), LearnMoreFragment.this.emailField.getText().toString(), LearnMoreFragment.this.phoneField.getText().toString(), LearnMoreFragment.this.zipField.getText().toString(), LearnMoreFragment.this.associateField.getText().toString());
                    // The response body is unused: any successful reply opens
                    // LearnMoreSuccessFragment, and any error goes to DialogUtils.reportError.
                    ApiFactory.leadApi().submitLead(lead).compose(ApiFactory.schedulerTransformer()).subscribe(learnMoreSubmitResponse -> {
                        Intent intent = ActivityShell.newIntent(LearnMoreFragment.this.getActivity(), LearnMoreSuccessFragment.class);
                        LearnMoreFragment.this.startActivity(intent);
                    }, throwable -> DialogUtils.reportError(LearnMoreFragment.this, throwable));
                }
            }
        });
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        // The associate number that LoginFragment saves under this key after login is shown
        // read-only here. The contains check means getString's null default is not the value used.
        if (sharedPreferences.contains("associate_number")) {
            this.associateField.setText(sharedPreferences.getString("associate_number", null));
            this.associateField.setEnabled(false);
        }
        return view;
    }
}
