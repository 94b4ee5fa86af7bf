/*
 * Token input view that turns each valid email address typed into it into a SignatureRequest token
 * and shows that token's email in an inflated chip layout. The token library calls defaultObject
 * to build an object from text and getViewForObject to draw it. SendForSignatureView listens for
 * the tokens this adds and removes.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.SignatureRequest;

public class EmailCompletionView extends com.tokenautocomplete.TokenCompleteTextView {

    /**
     * Constructor
     */
    public EmailCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDeletionStyle(com.tokenautocomplete.TokenCompleteTextView.TokenDeleteStyle.Clear);
    }

    @Override
    protected final View getViewForObject(Object obj) {

        if (obj == null) {
            return null;
        }

        // Any object that is not null gets cast, so a token of another type throws
        // ClassCastException here.
        SignatureRequest signatureRequest = (SignatureRequest) obj;

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the parent supplies layout parameters, and attachToRoot false leaves the placing
        // of the chip to the token library.
        LinearLayout view = (LinearLayout) l.inflate(R.layout.widget_email_token, (ViewGroup) getParent(), false);

        // Show the email on the token
        ((TextView) view.findViewById(R.id.name)).setText(signatureRequest.getEmail());

        return view;
    }

    @Override
    protected final Object defaultObject(String s) {

        // Check that the input is a valid email
        boolean validEmail = !TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches();

        // If we have a valid email
        if (validEmail) {
            SignatureRequest signatureRequest = new SignatureRequest();
            signatureRequest.setEmail(s);
            return signatureRequest;
        } else {
            // Inform the user
            DialogUtils.showToast(getContext(), "Please enter a valid email address.");
        }

        // Text like "bob@" fails the pattern, shows the toast and ends here with null, so no
        // SignatureRequest is built for it.
        return null;
    }
}
