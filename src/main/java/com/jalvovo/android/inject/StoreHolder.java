/*
 * Holds a static StateModel and lazily builds one shared TermsTracker from the Tracker in
 * ServiceHolder.
 */
package com.jalvovo.android.inject;

import com.jalvovo.android.session.StateModel;
import com.jalvovo.android.session.TermsTracker;
import com.jalvovo.android.session.TermsTrackerImpl;

public final class StoreHolder {
    public static StateModel factory;
    private static TermsTracker cachedStore;

    public static TermsTracker getStore() {
        if (cachedStore == null) {
            // The tracker is captured on the first call only, so a later change to
            // ServiceHolder.apiService does not reach the cached store.
            cachedStore = new TermsTrackerImpl(ServiceHolder.apiService);
        }
        return cachedStore;
    }
}
