/*
 * Answers the page's entering-edit event by showing the signature panel and buttons. It then
 * pushes the title, terms and icon URL back into the page through setAgreement, as a JSON object.
 * For template-based agreements it also sends the summary and the primary colour.
 */
package com.jalvovo.android.agreement;

import android.view.View;

import com.jockeyjs.JockeyHandler;

import java.util.HashMap;
import java.util.Map;

final class EnteringEditHandler extends JockeyHandler {

	private final AgreementEditFragment owner;

	EnteringEditHandler (AgreementEditFragment owner) {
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
			// substring(1) drops the first character, so "#1A2B3C" is sent as "1A2B3C"; the colour
			// must be non-null and non-empty.
			map.put("primary_color", owner.template.getPrimaryColor().substring(1));
		}

		String json = new com.google.gson.Gson().toJson(map);
		owner.webView.loadUrl("javascript:setAgreement("+json+")");
	}
}
