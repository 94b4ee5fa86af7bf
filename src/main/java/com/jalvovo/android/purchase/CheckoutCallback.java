/*
 * Actions a checkout screen asks its host for: opening a web address or the membership form.
 */
package com.jalvovo.android.purchase;

public interface CheckoutCallback {
    void openUrl(String str);

    void openMembershipForm();
}
