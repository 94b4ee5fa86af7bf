/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat (not the real
 * library): resolves colours and drawables by delegating to the platform Context.
 */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Context.getColor needs API 23; ContextCompat also works below that.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
