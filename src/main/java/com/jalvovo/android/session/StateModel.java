package com.jalvovo.android.session;

/**
 * State model slot type held by StoreHolder.
 */
public interface StateModel {
}
