package com.jalvovo.android;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.app.Components;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.data.DataCache;
import com.jalvovo.android.inject.RepositoryHolder;
import com.jalvovo.android.model.ShakeRequestUser;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.signing.ui.IntentResolver;
import com.jalvovo.android.storage.SecureStorage;
import com.jalvovo.android.storage.cache.CacheManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the app's tests: a fresh process state, the API stand-in on the app's configured
 * address, signing in, and waiting for the app's background work.
 */
public final class TestSupport {
    public static final String EMAIL = "jane.doe@example.com";
    public static final String PASSWORD = "secret123";

    /**
     * Robolectric keeps static fields between tests; a new process would start without them.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        // Both classes keep their singleton in a private static field named "instance", reset by
        // reflection. Renaming either field makes this throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{SecureStorage.class, CacheManager.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The other process-wide holders are reset through their accessible fields.
        Components.instance = new Components();
        DataCache.clear();
        RepositoryHolder.repository = null;
        IntentResolver.customTabsPackage = null;
    }

    public static ApiServer startServer() throws IOException, ReflectiveOperationException {
        // State is reset before the server starts, so no earlier test's session or cache carries
        // over.
        freshProcess();
        ApiServer server = new ApiServer();
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.start(url.getPort());
        return server;
    }

    /**
     * Signs the seed user in through the app's own session calls, as LoginFragment does.
     */
    public static void signIn() {
        // The same three calls in order: a new session gives a code, and the code is exchanged for
        // an access token. The token is set before fetchEntity asks for the user.
        String code = ApiFactory.shakeApi().newSession(new ShakeRequestUser(EMAIL, PASSWORD,
                AppConstants.CLIENT_ID, AppConstants.REDIRECT_URI)).toBlocking().first().getCode();
        SessionManager.getInstance().setAuthToken(ApiFactory.shakeApi()
                .newAuthExchange(code, AppConstants.REDIRECT_URI, AppConstants.CLIENT_ID).toBlocking().first().getAccess_token());
        SessionManager.getInstance().setUser(ApiFactory.shakeApi().fetchEntity().toBlocking().first());
    }

    /**
     * A signature block for the named signer.
     */
    public static SignatureBlock block(String first, String last, String email) {
        SignatureBlock block = new SignatureBlock();
        block.setFirstName(first);
        block.setLastName(last);
        block.setEmail(email);
        return block;
    }

    /**
     * Runs the main thread's work until the condition holds, for up to ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        // A wall-clock deadline. The condition is checked after every idle, so one already true
        // returns without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition fails, so the condition gets one
            // more look after ten seconds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A short sleep lets background threads, such as HTTP replies, post their results
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
