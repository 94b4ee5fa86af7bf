/*
 * Hides the fragment's create button when the page fires edit-was-accepted; the event data is not
 * read.
 */
package com.jalvovo.android.agreement;

import android.view.View;

import com.jockeyjs.JockeyHandler;

import java.util.Map;

final class HideCreateButtonHandler extends JockeyHandler {

	private final AgreementEditFragment owner;

	HideCreateButtonHandler (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override protected final void doPerform (Map<Object, Object> dataMap) {
		owner.createButton.setVisibility(View.GONE);
	}
}
