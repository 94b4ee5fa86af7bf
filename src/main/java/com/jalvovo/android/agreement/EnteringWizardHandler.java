/*
 * Answers the page's entering-wizard event by hiding the signature panel and buttons, since no
 * signing happens in the wizard. It still pushes the title, terms, icon URL and any template
 * summary and colour into the page's setAgreement.
 */
package com.jalvovo.android.agreement;

import android.view.View;

import com.jockeyjs.JockeyHandler;

import java.util.HashMap;
import java.util.Map;

final class EnteringWizardHandler extends JockeyHandler {

	private final AgreementEditFragment owner;

	EnteringWizardHandler (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override protected final void doPerform (Map<Object, Object> dataMap) {
		owner.signatureView.setVisibility(View.GONE);
		owner.signatureButtonContainer.setVisibility(View.GONE);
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
