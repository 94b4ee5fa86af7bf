/*
 * Handles the Continue choice in the erase-signatures warning. It clears the signature image and
 * URL on every block and shows each block view as unsigned. It then saves an agreement that
 * already has an id and refreshes the buttons, which now offer sending instead of completing.
 */
package com.jalvovo.android.agreement;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.ui.widgets.SigningBlockReadonlyView;

final class ConfirmEditListener implements DialogInterface.OnClickListener {

	private final AgreementEditFragment owner;

	ConfirmEditListener (AgreementEditFragment owner) {
		this.owner = owner;
	}

	@Override public final void onClick (DialogInterface dialog, int which) {
		// Set the agreement's signatures to null
		for (SignatureBlock signatureBlock : owner.agreement.getSignatureBlocks()) {
			signatureBlock.setSignatureImage(null);
			signatureBlock.setSignatureImageUrl(null);
		}
		LinearLayout signatureView = owner.getView().findViewById(R.id.signature_view);
		// Children that are not block views are skipped.
		for (int i=0; i<signatureView.getChildCount(); i++) {
			View child = signatureView.getChildAt(i);
			if (child instanceof SigningBlockReadonlyView) {
				((SigningBlockReadonlyView) child).showUnsigned();
			}
		}

		// A never-saved agreement changes only locally; the cleared blocks go out with its next
		// save.
		if (owner.agreement.getId() != null) {
			// Save the agreement
			owner.saveAgreement().subscribe(
					ClearAction.getInstance(),
					e -> DialogUtils.reportError(owner, e));
		}
		owner.updateButtonVisibility();
	}
}
