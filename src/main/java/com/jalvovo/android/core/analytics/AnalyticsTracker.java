package com.jalvovo.android.core.analytics;

import android.util.Log;

import com.jalvovo.android.model.User;

/**
 * Analytics is an outside service; the app only logs its events.
 */
public final class AnalyticsTracker {
    private static final String TAG = AnalyticsTracker.class.getSimpleName();

    public static void trackLogin(User user, boolean isNew) {
        // user must be non-null; only its id and the new-account flag are logged.
        Log.i(TAG, "login user=" + user.getId() + " new=" + isNew);
    }
}
