package com.jalvovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.agreement.LoginFragment;
import com.jalvovo.android.core.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ActivityShell openSignIn() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(ActivityShell.class, next).setup().get();
    }

    @Test
    public void signsInAndOpensTheMainScreen() {
        ActivityShell shell = openSignIn();
        ((EditText) shell.findViewById(R.id.email)).setText(TestSupport.EMAIL);
        ((EditText) shell.findViewById(R.id.password)).setText(TestSupport.PASSWORD);
        shell.findViewById(R.id.login).performClick();
        TestSupport.await(shell::isFinishing);
        assertEquals(ActivityMain.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        assertEquals("user-1", SessionManager.getInstance().data.user.getId());
    }
}
