/*
 * Runs the app once as a Robolectric test with native graphics: it builds the launcher, starts the
 * ApiServer on the port of the configured API base URL, and follows the launcher's hand-off to an
 * ActivityShell when there is one. It then renders the shown window into a PNG and prints the
 * screen's name and title. The server is shut down in finally, so a failure while drawing or
 * writing still frees the port.
 */
package com.jalvovo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvovo.android.apistub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the launcher activity in Robolectric, with the API stand-in beside it. Prints which
 * screen shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        Activity launcher = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The port comes from a string resource read through the built activity, so the server
        // starts only after the launcher's own setup has run.
        server.start(Uri.parse(launcher.getString(R.string.api_base_url)).getPort());
        try {
            Activity shown = launcher;
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // A launcher that finishes and starts another activity has handed over, for example to
            // the sign-in screen when signed out; otherwise the launcher itself is the screen.
            if (launcher.isFinishing() && next != null) {
                shown = Robolectric.buildActivity(ActivityShell.class, next).setup().get();
            }
            // Runs queued main-thread work so the screen's posted loading and layout happen before
            // it is named and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            String screen = shown.getClass().getSimpleName();
            if (shown instanceof ActivityShell) {
                Fragment fragment = ((ActivityShell) shown).getSupportFragmentManager().findFragmentById(android.R.id.content);
                screen += " with " + fragment.getClass().getSimpleName();
            }
            View root = shown.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and in native graphics mode the
            // draw fills it with real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File picture = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen shown: " + screen + " (title \"" + shown.getActionBar().getTitle() + "\"), picture: " + picture.getAbsolutePath());
        } finally {
            server.shutdown();
        }
    }
}
