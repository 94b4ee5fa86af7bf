/*
 * Answers the page's entering-preview event in the same way as entering-edit: it shows the
 * signature panel and buttons and sends the agreement's title, terms and icon URL, plus the
 * template summary and colour when present, into the page's setAgreement as JSON.
 */
package com.jalvovo.android.agreement;

import android.view.View;

import com.jockeyjs.JockeyHandler;

import java.util.HashMap;
import java.util.Map;

final class EnteringPreviewHandler extends JockeyHandler {

	private final AgreementEditFragment owner;

	EnteringPreviewHandler (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override protected final void doPerform (Map<Object, Object> dataMap) {
		owner.signatureView.setVisibility(View.VISIBLE);
		owner.signatureButtonContainer.setVisibility(View.VISIBLE);
		Map<String, Object> map = new HashMap<>();
		map.put("title", owner.agreement.getTitle());
		map.put("terms", owner.agreement.getText());
		map.put("icon_url", owner.agreement.getIconUrl());
		if (owner.template != null) {
			map.put("summary", owner.template.getSummary());
			map.put("primary_color", owner.template.getPrimaryColor().substring(1));
		}
		String json = new com.google.gson.Gson().toJson(map);
		owner.webView.loadUrl("javascript:setAgreement(" + json + ")");
	}
}
