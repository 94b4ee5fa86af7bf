package com.jalvovo.android.signing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentResolver {
    /**
     * The Custom Tabs browser package PurchaseFragment picked; null while none was found.
     */
    public static String customTabsPackage;

    // true if some activity handles the intent with a filter that declares both a data authority and a data path
    public static boolean canResolve(final Context context, final Intent intent) {
        boolean resolved = false;

        try {
            final PackageManager packageManager = context.getPackageManager();
            // GET_RESOLVED_FILTER is needed so each ResolveInfo carries the filter checked below.
            final List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (infos != null && infos.size() != 0) {
                for (final ResolveInfo info : infos) {
                    final IntentFilter filter = info.filter;

                    if (filter != null && filter.countDataAuthorities() != 0 &&
                            filter.countDataPaths() != 0 && info.activityInfo != null) {
                        resolved = true;
                        break;
                    }
                }
            }
        } catch (final RuntimeException e) {
            resolved = false;
        }

        return resolved;
    }
}
