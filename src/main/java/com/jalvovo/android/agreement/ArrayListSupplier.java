package com.jalvovo.android.agreement;

import java.util.ArrayList;

/**
 * Stateless factory returning a fresh, empty, mutable list on every call, so one instance is
 * shared.
 */
final class ArrayListSupplier implements e.c.e_2 {
    private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    private ArrayListSupplier() {
        // to enforce singleton
    }

    public static e.c.e_2 getInstance() {
        return ArrayListSupplier.INSTANCE;
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
