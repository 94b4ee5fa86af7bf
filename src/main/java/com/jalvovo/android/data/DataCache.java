package com.jalvovo.android.data;

import com.jalvovo.android.model.Agreement;

import java.util.List;

/**
 * The agreements last loaded from the server, kept until a refresh or logout.
 */
public final class DataCache {
    /**
     * Null means not loaded yet; an empty list is a valid cached answer.
     */
    static List<Agreement> agreements;

    public static synchronized void clear() {
        agreements = null;
    }
}
