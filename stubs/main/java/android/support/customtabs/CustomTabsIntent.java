/*
 * Stand-in for the support library's android.support.customtabs.CustomTabsIntent (not the real
 * library): builds an ACTION_VIEW intent carrying the Custom Tabs protocol extras that a
 * supporting browser reads, and launches a URL with it.
 */
package android.support.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class CustomTabsIntent {

    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_TOOLBAR_COLOR =
            "android.support.customtabs.extra.TOOLBAR_COLOR";
    private static final String EXTRA_ENABLE_URLBAR_HIDING =
            "android.support.customtabs.extra.ENABLE_URLBAR_HIDING";
    private static final String EXTRA_SECONDARY_TOOLBAR_COLOR =
            "android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR";

    public final Intent intent;

    private CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Takes an Activity here; the library's launchUrl accepts any Context.
     */
    public void launchUrl(Activity context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder() {
            // A browser only treats the intent as a Custom Tab when the session extra is present,
            // even if it holds no binder.
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, null);
            intent.putExtras(extras);
        }

        public Builder setToolbarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder enableUrlBarHiding() {
            intent.putExtra(EXTRA_ENABLE_URLBAR_HIDING, true);
            return this;
        }

        public Builder setSecondaryToolbarColor(int color) {
            intent.putExtra(EXTRA_SECONDARY_TOOLBAR_COLOR, color);
            return this;
        }

        public CustomTabsIntent build() {
            // A copy, so later builder calls do not change intents already built.
            return new CustomTabsIntent(new Intent(intent));
        }
    }
}
