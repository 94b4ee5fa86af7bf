package com.jalvovo.android.model.auth;

/**
 * Single-use code a new session answers with, to be exchanged for a token.
 */
public class AuthenticationCode {

    /**
     * Filled by Gson from the code key; null if the server leaves it out.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
