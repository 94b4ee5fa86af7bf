package com.jalvovo.android.agreement;

import android.webkit.ValueCallback;

import rx.Subscriber;

/**
 * WebView result callback that reads the terms into the owner's agreement, then emits true
 * to the stored subscriber and completes it.
 */
final class SessionResultCallback implements ValueCallback {
    private final AgreementEditFragment owner;
    private final Subscriber subscriber;

    private SessionResultCallback(AgreementEditFragment agreementEditFragment, Subscriber observer) {
        this.owner = agreementEditFragment;
        this.subscriber = observer;
    }

    public static ValueCallback create(AgreementEditFragment agreementEditFragment, Subscriber observer) {
        return new SessionResultCallback(agreementEditFragment, observer);
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The cast fails with ClassCastException if the value is not a String.
        this.owner.agreement.setText(new com.google.gson.Gson().fromJson((String) object, String.class));
        this.subscriber.onNext(true);
        this.subscriber.onCompleted();
    }
}
