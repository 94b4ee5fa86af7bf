package com.jalvovo.android.session;

import com.jalvovo.android.data.Tracker;

/**
 * The terms tracker StoreHolder builds around the shared tracker.
 */
public final class TermsTrackerImpl implements TermsTracker {
    /**
     * Package-private, so other classes in the session package can reach the tracker.
     */
    final Tracker tracker;

    public TermsTrackerImpl(Tracker tracker) {
        this.tracker = tracker;
    }
}
