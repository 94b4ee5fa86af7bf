/*
 * On openTextarea, opens a TextAreaDialogFragment with the field name and value sent by the page.
 * The dialog targets the given fragment with request code 1928, which onActivityResult matches to
 * send the edited text back. Both values must be strings or null, or the casts fail.
 */
package com.jalvovo.android.agreement;

import android.support.v4.app.Fragment;

import com.jockeyjs.JockeyHandler;

import java.util.Map;

final class TextareaHandler extends JockeyHandler {

	private final AgreementEditFragment owner;
	private final Fragment target;

	TextareaHandler (AgreementEditFragment owner, Fragment target) {
		this.owner = owner;
		this.target = target;
	}

	@Override protected final void doPerform (Map<Object, Object> dataMap) {
		android.support.v4.app.DialogFragment dialogFragment = TextAreaDialogFragment.newInstance(
				(String) dataMap.get("name"), (String) dataMap.get("value"));
		dialogFragment.setTargetFragment(target, 1928);
		dialogFragment.show(owner.getFragmentManager(), "dialog");
	}
}
