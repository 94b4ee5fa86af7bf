/*
 * Shared stateless rx Action2 that appends a SignatureBlock to a List in place; the list is
 * changed, nothing is returned.
 */
package com.jalvovo.android.agreement;

import com.jalvovo.android.model.SignatureBlock;

import java.util.List;

final class SignatureBlockAdder implements rx.functions.Action2 {
    private static final SignatureBlockAdder INSTANCE = new SignatureBlockAdder();

    private SignatureBlockAdder() {
        // to enforce singleton
    }

    public static rx.functions.Action2 getInstance() {
        return SignatureBlockAdder.INSTANCE;
    }

    /**
     * Unchecked casts: the first argument must be a List and the second a SignatureBlock,
     * otherwise a ClassCastException is thrown.
     */
    @Override
    public final void call(final Object object, final Object object2) {
        ((List<SignatureBlock>) object).add((SignatureBlock) object2);
    }
}
