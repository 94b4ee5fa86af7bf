package com.jalvovo.android.manageagreements.editor;

import com.jalvovo.android.agreement.AgreementEditFragment;

/**
 * The screen for an accepted agreement, opened through ActivityShell with putAgreementExtra; the
 * agreement screen, which opens any status, shows it.
 */
public class AgreementEditorActivity extends AgreementEditFragment {
}
