package com.jalvovo.android.data.source.repository;

/**
 * State store slot type held by ServiceHolder.
 */
public interface StateStore {
}
