package com.jalvovo.android.model.auth;

/**
 * Access token given for an authentication code.
 */
public class AuthenticationExchange {

    private String access_token;

    /**
     * The getter keeps the JSON field's underscore name.
     */
    public String getAccess_token() {
        return access_token;
    }
}
