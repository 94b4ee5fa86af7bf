package com.jalvovo.android.model.auth;

/**
 * The account the server answers a registration with.
 */
public class UserAuth {

    /**
     * No accessors; the fields are filled from JSON only.
     */
    private String id;
    private String email;
}
