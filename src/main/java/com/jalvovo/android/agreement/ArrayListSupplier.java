/*
 * Singleton rx Func0 whose call returns a new, empty raw ArrayList every time, so each caller gets
 * its own list rather than a shared one.
 */
package com.jalvovo.android.agreement;

import java.util.ArrayList;

final class ArrayListSupplier implements rx.functions.Func0 {
    private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    private ArrayListSupplier() {
        // to enforce singleton
    }

    public static rx.functions.Func0 getInstance() {
        return ArrayListSupplier.INSTANCE;
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
