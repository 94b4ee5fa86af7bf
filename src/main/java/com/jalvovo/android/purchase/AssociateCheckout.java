/*
 * Holds the checkout callback and the shared preferences together so the purchase screen's buttons
 * can reach both; it has no behaviour of its own.
 */
package com.jalvovo.android.purchase;

import android.content.SharedPreferences;

public final class AssociateCheckout {
    CheckoutCallback callback;
    SharedPreferences preferences;

    public AssociateCheckout(CheckoutCallback checkoutCallback, SharedPreferences sharedPreferences) {
        this.callback = checkoutCallback;
        this.preferences = sharedPreferences;
    }
}
