/*
 * Handles the cancel choice in the erase-signatures warning: it hides the keyboard and moves focus
 * to a default view in the activity, leaving every signature unchanged.
 */
package com.jalvovo.android.agreement;

import android.content.DialogInterface;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;

final class CancelEditListener implements DialogInterface.OnClickListener {

	private final AgreementEditFragment owner;

	CancelEditListener (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override public final void onClick (DialogInterface dialog, int which) {
		DialogUtils.hideKeyboard(owner.getView());
		owner.getActivity().findViewById(R.id.default_focusable).requestFocus();
	}
}
