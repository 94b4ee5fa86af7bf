/*
 * Editable signature form that inflates name, email, title and company fields plus a
 * WidgetSignaturePad, and adds a clear link that resets the pad. setInputValues fills the fields
 * from the user entity first, lets non-empty block values override them, then shows any saved
 * signature on the pad. The clear handler writes straight into the pad's package-visible fields so
 * a new drawing can begin.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovo.android.R;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.model.User;

public final class SigningBlockInputView extends LinearLayout {

    public WidgetSignaturePad signaturePad;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public EditText titleField;
    public EditText companyField;
    TextView clearSignatureView;

    /**
     * Constructor
     */
    public SigningBlockInputView(Context ctx) {
        super(ctx);
        // Create and configure a LayoutInflater
        LayoutInflater.from(ctx).inflate(R.layout.widget_signing_block_input, this);

        signaturePad = findViewById(R.id.ws_signature_block);
        firstNameField = findViewById(R.id.et_nameFirst);
        lastNameField = findViewById(R.id.et_nameLast);
        emailField = findViewById(R.id.et_emailAddress);
        titleField = findViewById(R.id.et_title);
        companyField = findViewById(R.id.et_company);
        clearSignatureView = findViewById(R.id.tv_clear_signature);
        // Resets both flags and the stored bitmap so the pad reports no saved signature, then
        // hides the saved image and restores the grey background.
        clearSignatureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.hasDrawn = false;
                signaturePad.usingExistingSignature = false;
                signaturePad.existingSignatureBitmap = null;
                signaturePad.parentLayout.setBackgroundResource(R.color.light_grey);
                signaturePad.savedSignatureImage.setVisibility(View.INVISIBLE);
                // Stops any running clear animation before starting an animated clear, then
                // enableDrawing shows the gesture view again with its drawing cache on, undoing
                // what setting a saved signature did.
                signaturePad.signaturePadView.cancelClearAnimation();
                signaturePad.signaturePadView.clear(true);
                signaturePad.enableDrawing();
            }
        });
    }

    public final WidgetSignaturePad getSignaturePad() {
        return signaturePad;
    }

    public final void setInputValues(SignatureBlock signatureBlock) {

        // getUser may be null, and then only the block's own values fill the fields.
        User signingUser = signatureBlock.getUser();

        // set values from user entity, if any
        if (signingUser != null) {
            firstNameField.setText(signingUser.getFirstName());
            lastNameField.setText(signingUser.getLastName());
            emailField.setText(signingUser.getEmail());
            titleField.setText(signingUser.getPosition());
            companyField.setText(signingUser.getCompany());
        }

        // set value from signature block, if any
        if(!TextUtils.isEmpty(signatureBlock.getFirstName())) {
            // Override order: a user position "Manager" with block title "Director" shows
            // "Director", while an empty block title keeps "Manager".
            firstNameField.setText(signatureBlock.getFirstName());
        }
        if(!TextUtils.isEmpty(signatureBlock.getLastName())) {
            lastNameField.setText(signatureBlock.getLastName());
        }
        if(!TextUtils.isEmpty(signatureBlock.getEmail())) {
            emailField.setText(signatureBlock.getEmail());
        }
        if(!TextUtils.isEmpty(signatureBlock.getTitle())) {
            titleField.setText(signatureBlock.getTitle());
        }
        if(!TextUtils.isEmpty(signatureBlock.getCompany())) {
            companyField.setText(signatureBlock.getCompany());
        }

        // set user signature image from signature block, if any
        signaturePad.requestFocus();
        // The pad is asked for focus first, and if it takes focus it hides the soft keyboard. A
        // block with a signature image passes its bitmap; only when there is none is a non-empty
        // URL loaded.
        if(signatureBlock.getSignatureImage() != null) {
            signaturePad.setExistingSignatureBitmap(signatureBlock.getSignatureImageBitmap());
        } else if(!TextUtils.isEmpty(signatureBlock.getSignatureImageUrl())) {
            signaturePad.setExistingSignatureUrl(signatureBlock.getSignatureImageUrl());
        }

    }
}
