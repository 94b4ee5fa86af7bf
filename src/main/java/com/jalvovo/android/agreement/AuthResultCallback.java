package com.jalvovo.android.agreement;

import android.webkit.ValueCallback;

import rx.Subscriber;

/**
 * WebView result callback that checks the page's answer as updateTerms does: unchanged terms of a
 * saved non-draft emit false, else the terms are read back for the stored subscriber.
 */
final class AuthResultCallback implements ValueCallback {
    private final AgreementEditFragment owner;
    private final Subscriber subscriber;

    private AuthResultCallback(AgreementEditFragment agreementEditFragment, Subscriber observer) {
        this.owner = agreementEditFragment;
        this.subscriber = observer;
    }

    public static ValueCallback create(AgreementEditFragment agreementEditFragment, Subscriber observer) {
        return new AuthResultCallback(agreementEditFragment, observer);
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The value is cast to String, so a non-string result throws here.
        String updated = (String) object;
        if (this.owner.agreement.getId() != null && !Boolean.parseBoolean(updated) && !this.owner.agreement.getStatus().equals("draft")) {
            this.subscriber.onNext(false);
            this.subscriber.onCompleted();
        } else {
            this.owner.webView.evaluateJavascript("window.terms", SessionResultCallback.create(this.owner, this.subscriber));
        }
    }
}
