package com.jalvovo.android.agreement;

/**
 * Stateless shared action; instance() always returns the same object, which calls access$7900.
 */
final class NoopAction implements e.c.a_2 {
    private static final NoopAction INSTANCE = new NoopAction();

    private NoopAction() {
    }

    public static e.c.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public final void call() {
        AgreementEditFragment.access$7900();
    }
}
