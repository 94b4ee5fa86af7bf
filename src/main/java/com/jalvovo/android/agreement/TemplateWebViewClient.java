/*
 * After every page load, pushes the agreement's title, terms and icon URL, plus the template
 * summary and colour when a template exists, into the page's setAgreement. It then tells the page
 * through Jockey not to show its subnav and start screen. The agreement is the one given at
 * construction, so a later replacement of the fragment's agreement is not seen here.
 */
package com.jalvovo.android.agreement;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovo.android.model.Agreement;

import java.util.HashMap;
import java.util.Map;

final class TemplateWebViewClient extends WebViewClient {

	private final AgreementEditFragment owner;
	private final Agreement agreement;

	TemplateWebViewClient (AgreementEditFragment owner, Agreement agreement) {
		this.owner = owner;
		this.agreement = agreement;
	}

	@Override public final void onPageFinished (WebView view, String url) {

		super.onPageFinished(view, url);

		// Skips the work after onDestroy has set the WebView to null.
		if (owner.webView != null) {
			Map<String, Object> extra = new HashMap<>();
			extra.put("title", agreement.getTitle());
			extra.put("terms", agreement.getText());
			extra.put("icon_url", agreement.getIconUrl());
			if (owner.template != null) {
				extra.put("summary", owner.template.getSummary());
				extra.put("primary_color", owner.template.getPrimaryColor().substring(1));
			}

			String json = new com.google.gson.Gson().toJson(extra);
			owner.webView.loadUrl("javascript:setAgreement(" + json + ")");

			owner.jockey.send("do-not-show-subnav", owner.webView);
			owner.jockey.send("do-not-show-start", owner.webView);
		}
	}
}
