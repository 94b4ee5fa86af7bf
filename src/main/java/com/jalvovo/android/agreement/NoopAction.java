package com.jalvovo.android.agreement;

/**
 * Stateless shared action; instance() always returns the same object, which does
 * nothing, as completeSigning's empty completion.
 */
final class NoopAction implements rx.functions.Action0 {
    private static final NoopAction INSTANCE = new NoopAction();

    private NoopAction() {
    }

    public static rx.functions.Action0 instance() {
        return INSTANCE;
    }

    @Override
    public final void call() {
        // completeSigning has nothing to do on completion.
    }
}
