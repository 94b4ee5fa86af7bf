package com.jalvovo.android.agreement;

import com.jalvovo.android.model.SignatureBlock;

import java.util.List;

/**
 * Stateless two-argument action that adds a signature block to a list; a wrong argument type
 * throws ClassCastException.
 */
final class SignatureBlockAdder implements e.c.c_2 {
    private static final SignatureBlockAdder INSTANCE = new SignatureBlockAdder();

    private SignatureBlockAdder() {
        // to enforce singleton
    }

    public static e.c.c_2 getInstance() {
        return SignatureBlockAdder.INSTANCE;
    }

    @Override
    public final void a(final Object object, final Object object2) {
        AgreementEditFragment.addSignatureBlock((List<SignatureBlock>) object, (SignatureBlock) object2);
    }
}
