package com.jalvovo.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences, where the signed-in user's settings such as the associate number
 * are kept.
 */
public final class DataStore {
    /**
     * Null until init runs; logout throws if it is still null.
     */
    public static DataStore instance;

    private final SharedPreferences preferences;

    private DataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context) {
        instance = new DataStore(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public void clear() {
        // apply() clears the in-memory values at once and writes to disk in the background.
        preferences.edit().clear().apply();
    }
}
