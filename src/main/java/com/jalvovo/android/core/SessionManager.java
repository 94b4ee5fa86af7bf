/*
 * Wraps the stored session state and writes it back through SecureStorage after every change.
 * Components creates the instance over SecureStorage's state.
 */
package com.jalvovo.android.core;

import com.jalvovo.android.app.Components;
import com.jalvovo.android.model.User;
import com.jalvovo.android.storage.SecureStorage;
import com.jalvovo.android.storage.cache.CacheManager;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * The signed-in session: its token and user, kept through SecureStorage.
 */
public final class SessionManager {
    /**
     * The same State object SecureStorage saves, so changes here are what its save() writes.
     */
    public final SecureStorage.State data;

    public SessionManager(SecureStorage.State data) {
        this.data = data;
    }

    public static SessionManager getInstance() {
        return Components.instance.sessionManager();
    }

    public void setAuthToken(String authToken) {
        data.authToken = authToken;
        save();
    }

    public void setUser(User user) {
        data.user = user;
        // Also keeps the email as the preserved value and caches the user by id, before saving.
        data.preservedValue = user.getEmail();
        CacheManager.getInstance().userCache.put(user.getId(), user);
        save();
    }

    private static void save() {
        try {
            SecureStorage.getInstance().save();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Storage failures are rethrown unchecked, so the setters declare none.
            throw new IllegalStateException(e);
        }
    }
}
