package com.jalvovo.android.data;

/**
 * Tracker slot type held by ServiceHolder and handed to TermsTrackerImpl.
 */
public interface Tracker {
}
