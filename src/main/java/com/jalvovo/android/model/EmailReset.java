package com.jalvovo.android.model;

/**
 * Password reset request for an email address.
 */
public class EmailReset {

    /**
     * Gson sends this under the key email; there is no getter.
     */
    private String email;

    public void setEmail(final String email) {
        this.email = email;
    }
}
