package com.jalvovo.android.model;

/**
 * Wraps the user sent to update the signed-in entity.
 */
public class ShakeEntityWrapper {

    /**
     * Gson writes this as a nested object under the key user.
     */
    private User user;

    public ShakeEntityWrapper(final User user) {
        this.user = user;
    }
}
