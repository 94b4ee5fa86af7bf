/*
 * Stand-in for the Jockey library's com.jockeyjs.JockeyImpl (not the real library): installs its
 * own WebViewClient that turns page navigations to jockey://event/<type>?<url-encoded JSON>
 * into calls of the registered handlers (on the main thread) and forwards everything else to
 * the app's client; send() calls Jockey.trigger(type, payload) in the page.
 */
package com.jockeyjs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JockeyImpl implements Jockey {

    private static final String TAG = "Jockey";
    private static final String EVENT_PREFIX = "jockey://event/";
    private static final Type PAYLOAD_TYPE = new TypeToken<Map<Object, Object>>() { }.getType();

    private final Map<String, List<JockeyHandler>> handlers = new HashMap<>();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewClient delegate;

    private JockeyImpl() {
    }

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void configure(WebView webView) {
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegate = client;
    }

    @Override
    public void on(String type, JockeyHandler handler) {
        handlers.computeIfAbsent(type, key -> new ArrayList<>()).add(handler);
    }

    @Override
    public void send(String type, WebView toWebView) {
        send(type, toWebView, null);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        String payload = withPayload == null ? "null" : gson.toJson(withPayload);
        toWebView.loadUrl("javascript:Jockey.trigger(" + gson.toJson(type) + ", " + payload + ")");
    }

    /** Returns true (consumed) when the URL is a Jockey event; its handlers then run on the main thread. */
    private boolean handleEventUrl(String url) {
        if (url == null || !url.regionMatches(true, 0, EVENT_PREFIX, 0, EVENT_PREFIX.length())) {
            return false;
        }
        String rest = url.substring(EVENT_PREFIX.length());
        int query = rest.indexOf('?');
        String type = Uri.decode(query < 0 ? rest : rest.substring(0, query));
        Map<Object, Object> payload = parsePayload(query < 0 ? null : rest.substring(query + 1));
        mainHandler.post(() -> {
            List<JockeyHandler> targets = handlers.get(type);
            if (targets == null) {
                return;
            }
            for (JockeyHandler handler : new ArrayList<>(targets)) {
                handler.perform(payload);
            }
        });
        return true;
    }

    private Map<Object, Object> parsePayload(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return new HashMap<>();
        }
        try {
            Map<Object, Object> payload = gson.fromJson(Uri.decode(encoded), PAYLOAD_TYPE);
            return payload != null ? payload : new HashMap<>();
        } catch (JsonParseException e) {
            Log.w(TAG, "Ignoring a payload that is not a JSON object: " + encoded, e);
            return new HashMap<>();
        }
    }

    private final class BridgeClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleEventUrl(url)) {
                return true;
            }
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (handleEventUrl(request.getUrl().toString())) {
                return true;
            }
            return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
        }
    }
}
