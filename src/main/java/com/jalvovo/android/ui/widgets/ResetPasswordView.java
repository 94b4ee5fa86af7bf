package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvovo.android.R;

/**
 * Form view holding only an email field for password reset.
 */
public final class ResetPasswordView extends LinearLayout {

    // Input field for the email address
    public EditText emailAddressField = null;

    /**
     * Constructor
     */
    public ResetPasswordView(Context context) {
        super(context);

        // Create and configure a LayoutInflater
        LayoutInflater.from(context).inflate(R.layout.widget_reset_password, this);
        // Store a reference to the email address field
        emailAddressField = findViewById(R.id.emailAddress);
    }

    public final String getEmail(){
        // Returns the raw field text. It is not trimmed or validated here.
        return emailAddressField.getText().toString();
    }


}
