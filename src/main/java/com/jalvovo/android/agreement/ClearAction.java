package com.jalvovo.android.agreement;

import e.c.b_2;

/**
 * Stateless action that ignores its argument and calls the static clear, so one shared instance is
 * enough.
 */
final class ClearAction implements b_2 {
    private static final ClearAction INSTANCE = new ClearAction();

    private ClearAction() {
        // to enforce singleton
    }

    public static b_2 getInstance() {
        return ClearAction.INSTANCE;
    }

    @Override
    public final void call(final Object object) {
        AgreementEditFragment.clear();
    }
}
