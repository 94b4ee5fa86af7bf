/*
 * On generate-agreement-pressed, copies the current terms from the page into the agreement and
 * then sends navigate-preview.
 */
package com.jalvovo.android.agreement;

import com.jockeyjs.JockeyHandler;

import java.util.Map;

final class NavigatePreviewHandler extends JockeyHandler {

	private final AgreementEditFragment owner;

	NavigatePreviewHandler (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override protected final void doPerform (Map<Object, Object> dataMap) {
		owner.refreshTerms("navigate-preview", owner.webView);
	}
}
