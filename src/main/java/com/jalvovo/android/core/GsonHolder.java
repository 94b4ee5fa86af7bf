package com.jalvovo.android.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson instance the app shares for its JSON; it writes null fields, so a save clears them.
 */
public final class GsonHolder {
    /**
     * Built once and shared; a Gson instance is thread-safe once built.
     */
    public static final Gson gson = new GsonBuilder().serializeNulls().create();
}
