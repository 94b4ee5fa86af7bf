package com.jalvovo.android.agreement;

import rx.functions.Action1;

/**
 * Stateless action that ignores its argument: nothing more is done once the cleared signatures are
 * saved, so one shared instance is enough.
 */
final class ClearAction implements Action1 {
    private static final ClearAction INSTANCE = new ClearAction();

    private ClearAction() {
        // to enforce singleton
    }

    public static Action1 getInstance() {
        return ClearAction.INSTANCE;
    }

    @Override
    public final void call(final Object object) {
        // Nothing more is done once the cleared signatures are saved.
    }
}
