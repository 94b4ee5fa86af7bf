/*
 * Robolectric tests of signing in and out against the local ApiServer, which
 * TestSupport.startServer starts with fresh singletons before each test and tearDown shuts down
 * after it. Screens are opened as the app opens them: ActivityMain decides whether to hand over to
 * an ActivityShell holding LoginFragment, and the tests follow the intent it started. Results are
 * read from toasts, SessionManager, CacheManager, the default SharedPreferences and the requests
 * the server recorded.
 */
package com.jalvovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvovo.android.agreement.LoginFragment;
import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.storage.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // startServer resets the static singletons first, so no session or cache entry from an
        // earlier test carries over.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Launches the app signed out: the launcher hands over to the sign-in screen and finishes.
     */
    private ActivityShell openSignIn() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertTrue(main.isFinishing());
        // The started intent names the fragment the shell hosts, so building the shell from it
        // reproduces the hand-off.
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityShell shell = Robolectric.buildActivity(ActivityShell.class, next).setup().get();
        assertTrue(shell.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoginFragment);
        return shell;
    }

    private static void login(ActivityShell shell, String email, String password) {
        ((EditText) shell.findViewById(R.id.email)).setText(email);
        ((EditText) shell.findViewById(R.id.password)).setText(password);
        // The click runs the fragment's own checks; replies come back from the network, so callers
        // then idle the main looper or wait with TestSupport.await.
        shell.findViewById(R.id.login).performClick();
    }

    @Test
    public void signsInAndOpensTheMainScreen() {
        ActivityShell shell = openSignIn();
        login(shell, TestSupport.EMAIL, TestSupport.PASSWORD);
        // The shell finishes only once the session is set up; await keeps running the main looper
        // until then, for at most ten seconds.
        TestSupport.await(shell::isFinishing);

        // A successful sign-in reopens ActivityMain, sets the user in SessionManager and stores
        // the associate number in the default preferences.
        assertEquals(ActivityMain.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        assertEquals("user-1", SessionManager.getInstance().data.user.getId());
        assertEquals("12345", PreferenceManager.getDefaultSharedPreferences(shell).getString("associate_number", null));
    }

    @Test
    public void checksTheInputBeforeSending() {
        ActivityShell shell = openSignIn();
        // Each row holds an email, a password and the expected toast: an empty email, an address
        // with no domain, an empty password and a password that is too short.
        String[][] cases = {
                {"", "secret123", shell.getString(R.string.email_prompt)},
                {"jane.doe", "secret123", shell.getString(R.string.email_valid_prompt)},
                {TestSupport.EMAIL, "", shell.getString(R.string.please_enter_your_password)},
                {TestSupport.EMAIL, "secret", shell.getString(R.string.password_length_feedback)},
        };
        for (String[] each : cases) {
            login(shell, each[0], each[1]);
            // Validation toasts are posted, so the looper is idled before the latest one is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(each[2], ShadowToast.getTextOfLatestToast());
            assertFalse(shell.isFinishing());
        }
        // No token after all four rows shows that none of them reached the server's sign-in.
        assertNull(SessionManager.getInstance().data.authToken);
    }

    @Test
    public void wrongPasswordShowsIncorrectCredentials() {
        ActivityShell shell = openSignIn();
        login(shell, TestSupport.EMAIL, "wrong-password");
        String message = shell.getString(R.string.incorrect_login_credentials);
        // The toast appears only after the server's refusal comes back, so the test waits for its
        // exact text rather than idling once.
        TestSupport.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shell.isFinishing());
        assertNull(SessionManager.getInstance().data.authToken);
    }

    @Test
    public void forgotPasswordSendsAResetForAValidEmail() {
        ActivityShell shell = openSignIn();
        shell.findViewById(R.id.forgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText email = (EditText) dialog.findViewById(R.id.emailAddress);

        // An empty and a malformed address both get the same toast and the dialog stays open, so
        // the positive button does not dismiss it on its own.
        for (String bad : new String[]{"", "not-an-email"}) {
            email.setText(bad);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(shell.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());

        email.setText(TestSupport.EMAIL);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !dialog.isShowing());
        assertEquals(shell.getString(R.string.reset_password_sent), ShadowToast.getTextOfLatestToast());
        // The server recorded exactly one reset, for the valid address: the refused attempts sent
        // nothing.
        assertEquals(java.util.Collections.singletonList(TestSupport.EMAIL), server.resetRequests());
    }

    @Test
    public void staysSignedInAcrossARestart() throws Exception {
        // Signs in through the API calls directly, without any screen.
        TestSupport.signIn();
        // A new process starts with nothing in memory: only what was stored remains.
        TestSupport.freshProcess();

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The launcher does not finish, so it found a session without the sign-in screen, and the
        // user is available again.
        assertFalse(main.isFinishing());
        assertEquals("user-1", SessionManager.getInstance().data.user.getId());
    }

    @Test
    public void signOutFromTheDrawerClearsTheSessionButKeepsTheEmail() {
        TestSupport.signIn();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Opening the main screen fills the user cache, which sign-out is then expected to empty.
        assertFalse(CacheManager.getInstance().userCache.isEmpty());

        // Home opens the drawer; sign-out is its last row, and performItemClick is given a real
        // row view for that position.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        int signOut = drawer.getCount() - 1;
        drawer.performItemClick(drawer.getAdapter().getView(signOut, null, drawer), signOut, signOut);

        assertTrue(main.isFinishing());
        assertNull(SessionManager.getInstance().data.authToken);
        assertNull(SessionManager.getInstance().data.user);
        assertTrue(CacheManager.getInstance().userCache.isEmpty());
        // The associate number is removed, while the email stays and is shown prefilled on the
        // sign-in screen.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("associate_number"));

        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityShell shell = Robolectric.buildActivity(ActivityShell.class, next).setup().get();
        Fragment fragment = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof LoginFragment);
        assertEquals(TestSupport.EMAIL, ((EditText) shell.findViewById(R.id.email)).getText().toString());
    }
}
