package com.jalvovo.android.app;

import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.inject.RepositoryHolder;
import com.jalvovo.android.storage.SecureStorage;

/**
 * The app's components that belong to the signed-in user; reset() drops them at logout.
 */
public final class Components {
    public static Components instance;

    private SessionManager sessionManager;

    /**
     * Built lazily from stored state on first use after start or reset().
     */
    public synchronized SessionManager sessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(SecureStorage.getInstance().state);
        }
        return sessionManager;
    }

    /**
     * The next sessionManager() call after this builds a new manager from the stored state.
     */
    public synchronized void reset() {
        sessionManager = null;
        RepositoryHolder.repository = null;
    }
}
