package com.jalvovo.android.core;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares for its JSON.
 */
public final class GsonHolder {
    public static final Gson gson = new Gson();
}
