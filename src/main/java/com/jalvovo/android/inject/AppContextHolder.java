/*
 * Keeps an Android Context in an instance field, plus a static slot for one shared holder that
 * other code reads the context from.
 */
package com.jalvovo.android.inject;

import android.content.Context;

public final class AppContextHolder {
    public Context context;
    public static AppContextHolder instance;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
