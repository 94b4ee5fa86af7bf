package com.jalvovo.android.session;

/**
 * Terms tracker type handed out by StoreHolder and carried by CallbackPair.
 */
public interface TermsTracker {
}
