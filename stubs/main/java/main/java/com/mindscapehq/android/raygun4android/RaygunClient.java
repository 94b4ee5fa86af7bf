/*
 * Stand-in for the Raygun4Android RaygunClient (not the real library): instead of sending an
 * error report to the Raygun service it only writes the error to the Android log.
 */
package main.java.com.mindscapehq.android.raygun4android;

import android.util.Log;

public final class RaygunClient {

    private static final String TAG = "RaygunClient";

    private RaygunClient() {
    }

    public static void Send(Throwable throwable) {
        Log.e(TAG, "Error report: " + throwable, throwable);
    }
}
