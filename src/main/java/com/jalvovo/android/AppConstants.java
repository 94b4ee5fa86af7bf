package com.jalvovo.android;

/**
 * Credentials the app identifies itself with when signing in.
 */
public final class AppConstants {
    /**
     * Fixed values; changing either changes how the app identifies itself at sign-in.
     */
    public static final String CLIENT_ID = "jalvovo-android";
    public static final String REDIRECT_URI = "jalvovo://oauth/callback";
}
