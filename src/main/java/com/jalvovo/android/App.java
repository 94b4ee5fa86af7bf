/*
 * Sets up the shared singletons in dependency order when the process starts, before any activity
 * runs.
 */
package com.jalvovo.android;

import android.app.Application;

import com.jalvovo.android.app.Components;
import com.jalvovo.android.data.DataStore;
import com.jalvovo.android.inject.AppContextHolder;
import com.jalvovo.android.storage.SecurePrefs;

/**
 * Sets up the app's shared parts before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.instance = new AppContextHolder(this);
        SecurePrefs.init(this);
        SecurePrefs.ensureDefaults();
        DataStore.init(this);
        // Must exist before any screen calls SessionManager.getInstance(), whose state is read
        // from the secure prefs set up above.
        Components.instance = new Components();
    }
}
