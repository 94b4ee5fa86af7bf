/*
 * Robolectric tests that drive helper classes directly, without opening any screen: SecurePrefs'
 * encrypted storage, the state spinner's placeholder offset, ForegroundDrawableLinearLayout's
 * foreground, WidgetSignaturePad's existing-signature setter and FileCleaner. Each test builds its
 * parts from the application context. It inspects them through their public calls, the raw
 * SharedPreferences, the file system or, for the layout, a private field read by reflection.
 */
package com.jalvovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvovo.android.adapter.StateSpinnerAdapter;
import com.jalvovo.android.storage.FileCleaner;
import com.jalvovo.android.storage.SecurePrefs;
import com.jalvovo.android.ui.widgets.ForegroundDrawableLinearLayout;
import com.jalvovo.android.ui.widgets.WidgetSignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The parts no screen uses yet: encrypted prefs, the state spinner, the foreground layout, the signature pad's setters, the cache cleaner. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * The Robolectric application; its preferences and files dir start empty in each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void securePrefsStoresSecretsEncryptedAndClearAllKeepsTheFirst() throws Exception {
        // These two calls come before any read or write, matching the order the static SecurePrefs
        // calls below rely on.
        SecurePrefs.init(context);
        SecurePrefs.ensureDefaults();
        SecurePrefs.writeFirstSecret("session-token-1");
        SecurePrefs.writeSecondSecret("second-secret-2");

        assertEquals("session-token-1", SecurePrefs.readFirstSecret());
        assertEquals("second-secret-2", SecurePrefs.readSecondSecret());
        // Reads the stored value straight from the raw preferences to show it is not the plain
        // secret: it is longer than 16 characters and does not contain the token text.
        String stored = (String) context.getSharedPreferences("aSHw83Nf", Context.MODE_PRIVATE).getAll().get("a43q89jg");
        assertTrue(stored.length() > 16);
        assertFalse(stored.contains("session-token-1"));

        // clearAll resets the second secret to the empty string rather than null, while the first
        // secret survives.
        SecurePrefs.clearAll();
        assertEquals("", SecurePrefs.readSecondSecret());
        assertEquals("session-token-1", SecurePrefs.readFirstSecret());
    }

    @Test
    public void stateSpinnerPutsADisabledPlaceholderBeforeTheStates() {
        // A mutable ArrayList backs the states so that clear() later can empty the wrapped
        // adapter.
        ArrayAdapter<String> states = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                new ArrayList<>(Arrays.asList("Alabama", "Alaska")));
        StateSpinnerAdapter spinner = new StateSpinnerAdapter(states, context);
        FrameLayout parent = new FrameLayout(context);

        // Two states plus one placeholder give 3. Position 0 is the placeholder (null item,
        // disabled, with its own text), and state i sits at i+1, so "Alabama" is at 1 and "Alaska"
        // at 2.
        assertEquals(3, spinner.getCount());
        assertNull(spinner.getItem(0));
        assertFalse(spinner.isEnabled(0));
        assertTrue(spinner.isEnabled(1));
        assertEquals("Select a state", text(spinner.getView(0, null, parent)));
        assertEquals("Select a state", text(spinner.getDropDownView(0, null, parent)));
        assertEquals("Alaska", spinner.getItem(2));
        assertEquals("Alaska", text(spinner.getView(2, null, parent)));
        assertEquals("Alabama", text(spinner.getDropDownView(1, null, parent)));
        assertEquals(2, spinner.getPositionOf("Alaska"));
        // An unknown state maps to 0, the placeholder's position.
        assertEquals(0, spinner.getPositionOf("Atlantis"));

        states.clear();
        // With no states the count is 0, not 1, so the placeholder is never shown alone.
        assertEquals(0, spinner.getCount());
    }

    @Test
    public void foregroundLayoutDrawsTheGivenDrawableOrTheGeneralSelector() {
        // The attribute names a drawable resource, which the layout loads as its foreground; a
        // bitmap resource comes back as a BitmapDrawable.
        ForegroundDrawableLinearLayout given = new ForegroundDrawableLinearLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.foregroundDrawable, "@drawable/down_arrow").build());
        assertTrue(foreground(given) instanceof BitmapDrawable);

        // Without the attribute the layout falls back to a StateListDrawable selector. It
        // registers itself as the selector's callback, sizes the selector to its own bounds on
        // layout, and once pressed shows a translucent black ColorDrawable.
        ForegroundDrawableLinearLayout plain = new ForegroundDrawableLinearLayout(context, Robolectric.buildAttributeSet().build());
        Drawable selector = foreground(plain);
        assertTrue(selector instanceof StateListDrawable);
        assertSame(plain, selector.getCallback());
        plain.layout(0, 0, 120, 40);
        assertEquals(new Rect(0, 0, 120, 40), selector.getBounds());
        plain.setPressed(true);
        assertEquals(0x33000000, ((ColorDrawable) selector.getCurrent()).getColor());
    }

    @Test
    public void aSignatureSetOnThePadAfterDrawingReplacesTheDrawing() {
        WidgetSignaturePad pad = new WidgetSignaturePad(context);
        long t = SystemClock.uptimeMillis();
        // A move on the pad's gesture view leaves a drawing in progress before the existing bitmap
        // is set.
        pad.findViewById(R.id.gesture_signaturepad).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0));
        pad.setExistingSignatureBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Setting a bitmap after drawing switches the pad to showing it, so no new signature image
        // is returned.
        assertTrue(pad.isShowingExistingSignature());
        assertNull(pad.getNewSignatureImage());
    }

    @Test
    public void fileCleanerDeletesOnlyTopLevelShataFiles() throws Exception {
        // Only plain files directly in filesDir whose names end in .shata are deleted; a directory
        // with that suffix, a nested .shata file and a file with another extension all remain.
        File dir = context.getFilesDir();
        File cached = new File(dir, "agreement.shata");
        File other = new File(dir, "notes.txt");
        File folder = new File(dir, "folder.shata");
        File nested = new File(new File(dir, "sub"), "inner.shata");
        assertTrue(folder.mkdirs() && nested.getParentFile().mkdirs());
        for (File f : new File[]{cached, other, nested}) {
            assertTrue(f.createNewFile());
        }

        FileCleaner cleaner = new FileCleaner();
        // FileCleaner takes its context through a public field, so the field must be set before
        // deleteCacheFiles runs.
        cleaner.context = context;
        cleaner.deleteCacheFiles();

        assertFalse(cached.exists());
        assertTrue(other.exists() && folder.isDirectory() && nested.exists());
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    private static Drawable foreground(ForegroundDrawableLinearLayout layout) {
        // The foreground is private and ReflectionHelpers reads it by name, so renaming the field
        // breaks these tests.
        return ReflectionHelpers.getField(layout, "foreground");
    }
}
