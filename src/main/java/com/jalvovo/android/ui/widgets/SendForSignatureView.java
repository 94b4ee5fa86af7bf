/*
 * Inflated form that collects signature recipients. Its EmailCompletionView turns typed addresses
 * into SignatureRequest tokens, and a token listener copies each addition and removal into
 * signatureItems. Callers read the collected requests through getSignatureItems.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.jalvovo.android.R;
import com.jalvovo.android.model.SignatureRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SendForSignatureView extends LinearLayout {

    /**
     * Set membership follows SignatureRequest's equals and hashCode, so two equal requests are
     * held once.
     */
    public Set<SignatureRequest> signatureItems;
    public EmailCompletionView emailView;
    ArrayAdapter<SignatureRequest> adapter;

    /**
     * Constructor
     */
    public SendForSignatureView(Context ctx) {
        super(ctx);
        // Create and configure a LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(ctx);

        inflater.inflate(R.layout.widget_send_for_signature, this);

        // Create a set to remember which items had been added
        signatureItems = new HashSet<SignatureRequest>();

        emailView = findViewById(R.id.tv_emails);
        emailView.allowDuplicates(false);
        // tokenListener is set by a field initializer, which Java runs right after super(ctx)
        // returns, so it is already non-null here.
        emailView.setTokenListener(tokenListener);
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailView.setHint(R.string.multiple_email_hint);
        // The adapter starts with an empty list, so it offers no suggestions unless entries are
        // added to it later.
        adapter = new ArrayAdapter<SignatureRequest>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<SignatureRequest>());
        emailView.setAdapter(adapter);
    }

    // Keeps the set of signature requests in sync with the added and removed tokens
    private final com.tokenautocomplete.TokenCompleteTextView.TokenListener tokenListener = new com.tokenautocomplete.TokenCompleteTextView.TokenListener() {

        @Override
        public final void onTokenAdded(Object obj) {
            // Null tokens are skipped, so the set never holds null.
            if (obj != null) {
                SignatureRequest sr = (SignatureRequest) obj;
                signatureItems.add(sr);
            }
        }

        @Override
        public final void onTokenRemoved(Object obj) {
            if (obj != null) {
                SignatureRequest sr = (SignatureRequest) obj;
                signatureItems.remove(sr);
            }
        }
    };

    /**
     * Returns the live set, not a copy, so later token edits show up in it and changes a caller
     * makes alter the view's state.
     */
    public final Set<SignatureRequest> getSignatureItems() {
        return signatureItems;
    }

}
