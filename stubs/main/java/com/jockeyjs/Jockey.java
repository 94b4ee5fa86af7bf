/*
 * Stand-in for the Jockey library's com.jockeyjs.Jockey (not the real library): the contract of
 * a bridge that passes named events between a WebView page and the app.
 */
package com.jockeyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface Jockey {

    void configure(WebView webView);

    void setWebViewClient(WebViewClient client);

    void on(String type, JockeyHandler handler);

    void send(String type, WebView toWebView);

    void send(String type, WebView toWebView, Object withPayload);
}
