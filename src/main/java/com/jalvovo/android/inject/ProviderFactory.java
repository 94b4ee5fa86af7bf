/*
 * Builds a new ResourceReader over the context held by the shared AppContextHolder.
 */
package com.jalvovo.android.inject;

import com.jalvovo.android.resources.ResourceReader;

public final class ProviderFactory {

    public static ResourceReader createProvider() {
        // AppContextHolder.instance must be set before this is called, since its context is read
        // directly.
        return new ResourceReader(AppContextHolder.instance.context);
    }

}
