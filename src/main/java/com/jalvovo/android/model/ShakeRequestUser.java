/*
 * Sign-in credentials with the client id and redirect uri; the snake_case field names are the JSON
 * keys.
 */
package com.jalvovo.android.model;

/**
 * Sign-in credentials with the app's client id and redirect uri.
 */
public class ShakeRequestUser {

    private String email;
    private String password;
    private String client_id;
    private String redirect_uri;

    public ShakeRequestUser(final String email, final String password, final String clientId,
                            final String redirectUri) {
        this.email = email;
        this.password = password;
        this.client_id = clientId;
        this.redirect_uri = redirectUri;
    }
}
