/*
 * Wraps a Context so callers can look up string resources by id.
 */
package com.jalvovo.android.resources;

import android.content.Context;

public final class ResourceReader {

    private Context context;

    public ResourceReader(Context context) {
        this.context = context;
    }


    public final String getString(int inResourceId) {
        return context.getResources().getString(inResourceId);
    }
}
