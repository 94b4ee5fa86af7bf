/*
 * Two static slots for a Tracker and a StateStore that other code sets and reads.
 */
package com.jalvovo.android.inject;

import com.jalvovo.android.data.Tracker;
import com.jalvovo.android.data.source.repository.StateStore;

public final class ServiceHolder {
    public static Tracker apiService;
    public static StateStore httpClient;
}
