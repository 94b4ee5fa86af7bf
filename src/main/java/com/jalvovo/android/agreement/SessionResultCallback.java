package com.jalvovo.android.agreement;

import android.webkit.ValueCallback;

import e.h_2;

/**
 * WebView result callback that passes the received string and the stored subscriber to access$7100
 * on the owner.
 */
final class SessionResultCallback implements ValueCallback {
    private final AgreementEditFragment owner;
    private final h_2 subscriber;

    private SessionResultCallback(AgreementEditFragment agreementEditFragment, h_2 observer) {
        this.owner = agreementEditFragment;
        this.subscriber = observer;
    }

    public static ValueCallback create(AgreementEditFragment agreementEditFragment, h_2 observer) {
        return new SessionResultCallback(agreementEditFragment, observer);
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The cast fails with ClassCastException if the value is not a String.
        AgreementEditFragment.access$7100(this.owner, this.subscriber, (String)object);
    }
}
