package com.jalvovo.android.agreement;

import android.webkit.ValueCallback;

import e.h_2;

/**
 * WebView result callback that passes the received string, together with the stored subscriber, to
 * access$7000 on the owner.
 */
final class AuthResultCallback implements ValueCallback {
    private final AgreementEditFragment owner;
    private final h_2 subscriber;

    private AuthResultCallback(AgreementEditFragment agreementEditFragment, h_2 observer) {
        this.owner = agreementEditFragment;
        this.subscriber = observer;
    }

    public static ValueCallback create(AgreementEditFragment agreementEditFragment, h_2 observer) {
        return new AuthResultCallback(agreementEditFragment, observer);
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The value is cast to String, so a non-string result throws here.
        AgreementEditFragment.access$7000(this.owner, this.subscriber, (String)object);
    }
}
