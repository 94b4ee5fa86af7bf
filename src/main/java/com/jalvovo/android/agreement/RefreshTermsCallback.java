package com.jalvovo.android.agreement;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * WebView result callback that keeps the url and WebView it was created for and reads the
 * received terms into the agreement, then sends the event named by url to that WebView.
 */
final class RefreshTermsCallback implements ValueCallback {
    private final AgreementEditFragment owner;
    private final String url;
    private final WebView webView;

    private RefreshTermsCallback(AgreementEditFragment agreementEditFragment, String url, WebView webView) {
        this.owner = agreementEditFragment;
        this.url = url;
        this.webView = webView;
    }

    public static ValueCallback create(AgreementEditFragment agreementEditFragment, String url, WebView webView) {
        return new RefreshTermsCallback(agreementEditFragment, url, webView);
    }

    @Override
    public final void onReceiveValue(Object object) {
        // The WebView hands back a JSON string literal, so Gson strips its quotes and escapes. For
        // example, "\"a\\nb\"" becomes a, newline, b.
        this.owner.agreement.setText(new com.google.gson.Gson().fromJson((String) object, String.class));
        // The text is stored before the event is sent, so the agreement is already updated when
        // the WebView gets it.
        this.owner.jockey.send(this.url, this.webView);
    }
}
