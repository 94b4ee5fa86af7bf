/*
 * Robolectric tests of the Membership screen, reached through the main drawer. Its learn-more
 * button leads to a lead form shown in an ActivityShell, and its become-a-member button opens a
 * checkout URL in a browser. Each test starts an ApiServer and signs in before running, and shuts
 * the server down afterwards. The helpers fake browsers in the shadow package manager, choose a
 * preferred browser, save the associate number preference, and turn the last started intent into a
 * built ActivityShell whose fragment class is checked. The checkout tests inspect the URL query,
 * target package, session extra and flags; the form tests cover prefilling, field validation, the
 * posted lead and a refused lead.
 */
package com.jalvovo.android.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.TestSupport;
import com.jalvovo.android.agreement.LearnMoreFragment;
import com.jalvovo.android.agreement.LearnMoreSuccessFragment;
import com.jalvovo.android.apistub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    /**
     * The tests append tracking parameters to this base. With associate number 12345 they add
     * "&utm_medium=Associate%2012345&associate=12345", and with no number only
     * "&utm_medium=Organic". %20 is an encoded space.
     */
    private static final String CHECKOUT = "https://checkout.shop.example?source=Mobile"
            + "&utm_source=Forms%20Mobile&utm_campaign=Forms%20Mobile%20Purchase%20Path";
    /**
     * This is the key that the CustomTabsIntent builder always puts, so its presence tells a
     * Custom Tab launch from a plain view.
     */
    private static final String SESSION_EXTRA = "android.support.customtabs.extra.SESSION";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** As LoginFragment saves it at sign-in from the user's referral number. */
    private static void saveAssociateNumber(String number) {
        // apply() updates the in-memory preferences at once, so a screen opened right after
        // already reads the number.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("associate_number", number).apply();
    }

    private static IntentFilter webLinks() {
        // Matches browsable view intents for http and https links, as a browser declares. The same
        // filter registers the fake browser and serves as the preferred-activity filter for a
        // default browser.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        return web;
    }

    /** Installs a browser for web links, with the Custom Tabs service or without. */
    private static void installBrowser(String pkg, boolean customTabs) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(pkg, pkg + ".Browser");
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, webLinks());
        // With customTabs, a service answering the Custom Tabs service action is also registered.
        // These tests treat a browser with that service as Custom Tabs capable.
        if (customTabs) {
            ComponentName service = new ComponentName(pkg, pkg + ".CustomTabs");
            pm.addServiceIfNotPresent(service);
            pm.addIntentFilterForService(service,
                    new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        }
    }

    private static void setDefaultBrowser(String pkg) {
        // The preferred activity is recorded at scheme match level, with a null set of alternative
        // components.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(webLinks(),
                IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName(pkg, pkg + ".Browser"));
    }

    /** The main screen with Membership chosen in its drawer. */
    private static ActivityMain openMembership() {
        // setup() runs create, start, postCreate, resume and visible, so the drawer is built
        // before it is opened.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The home item opens the drawer, and idling the main looper runs the posted work so its
        // rows are laid out before they are scanned.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Only laid-out child rows are scanned, and titles are compared ignoring case.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = (TextView) drawer.getChildAt(i).findViewById(R.id.titlePrimary);
            if (title.getText().toString().equalsIgnoreCase(main.getString(R.string.membership))) {
                drawer.performItemClick(drawer.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return main;
            }
        }
        throw new AssertionError("no Membership entry in the drawer");
    }

    private static ActivityShell follow(Activity from, Class<?> fragmentClass) {
        // getNextStartedActivity removes the intent from the queue, so the next call returns a
        // later intent or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityShell shell = Robolectric.buildActivity(ActivityShell.class, next).setup().get();
        // The shell hosts one fragment in android.R.id.content, and the class must match exactly;
        // a subclass would fail.
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(fragmentClass, shown.getClass());
        return shell;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void membershipOpensTheLeadFormAndTheCheckoutInACustomTab() {
        // The number is saved before the screen opens, so it reaches both the checkout URL and the
        // form.
        saveAssociateNumber("12345");
        installBrowser("com.example.browser", true);
        ActivityMain main = openMembership();

        main.findViewById(R.id.learn_more).performClick();
        // follow consumes the form's intent, so the next read of started activities returns the
        // checkout intent.
        follow(main, LearnMoreFragment.class);

        main.findViewById(R.id.become_a_member).performClick();
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        assertEquals(Uri.parse(CHECKOUT + "&utm_medium=Associate%2012345&associate=12345"), checkout.getData());
        // With a Custom Tabs browser installed, the intent is aimed at that package and carries
        // the session extra.
        assertEquals("com.example.browser", checkout.getPackage());
        assertTrue(checkout.hasExtra(SESSION_EXTRA));
    }

    @Test
    public void theCheckoutFallsBackToAPlainViewAndPrefersTheDefaultThenChrome() throws Exception {
        // The only browser lacks the Custom Tabs service and is also the default.
        installBrowser("com.example.plain", false);
        setDefaultBrowser("com.example.plain");
        ActivityMain main = openMembership();
        View becomeMember = main.findViewById(R.id.become_a_member);

        becomeMember.performClick();
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, checkout.getAction());
        // No associate number was saved in this test, so the medium is Organic and there is no
        // associate parameter.
        assertEquals(Uri.parse(CHECKOUT + "&utm_medium=Organic"), checkout.getData());
        // The plain view fallback has no package, no session extra and the NEW_TASK flag.
        assertNull(checkout.getPackage());
        assertFalse(checkout.hasExtra(SESSION_EXTRA));
        assertTrue((checkout.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Several Custom Tabs browsers, none of them the default: Chrome.
        installBrowser("com.acme.browser", true);
        installBrowser("com.android.chrome", true);
        becomeMember.performClick();
        // The default browser has no Custom Tabs service, so the choice between acme and Chrome
        // goes to com.android.chrome.
        assertEquals("com.android.chrome", shadowOf(main).getNextStartedActivity().getPackage());

        // The choice is made once per process; in a new one a default browser with Custom Tabs wins.
        TestSupport.freshProcess();
        // Clearing the plain browser's preference leaves acme as the only preferred browser for
        // web links.
        main.getPackageManager().clearPackagePreferredActivities("com.example.plain");
        setDefaultBrowser("com.acme.browser");
        becomeMember.performClick();
        assertEquals("com.acme.browser", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void theLeadFormSendsTheLeadAndLeadsHome() {
        saveAssociateNumber("12345");
        ActivityMain main = openMembership();
        main.findViewById(R.id.learn_more).performClick();
        ActivityShell form = follow(main, LearnMoreFragment.class);

        // Name and email are prefilled from the signed-in user. The saved associate number is
        // filled in and its field is locked.
        assertEquals("Jane Doe", text(form, R.id.learn_more_name));
        assertEquals(TestSupport.EMAIL, text(form, R.id.learn_more_email));
        assertEquals("12345", text(form, R.id.learn_more_associate_number));
        assertFalse(form.findViewById(R.id.learn_more_associate_number).isEnabled());
        View submit = form.findViewById(R.id.learn_more_submit);
        // Submit stays disabled while phone and postal code are empty.
        assertFalse(submit.isEnabled());

        type(form, R.id.learn_more_phone, "(555) 123-4567");
        type(form, R.id.learn_more_zip, "90210");
        // await polls until the condition holds, since the button state may update after the text
        // change rather than at once.
        TestSupport.await(submit::isEnabled);
        submit.performClick();

        // peek leaves the intent queued, so that follow can consume it afterwards. The started
        // activity shows the lead request has finished.
        TestSupport.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The server records each lead body it accepts; the first one is the lead just sent.
        JsonObject lead = server.leads().get(0);
        assertEquals("Jane Doe", lead.get("name").getAsString());
        assertEquals(TestSupport.EMAIL, lead.get("email").getAsString());
        assertEquals("(555) 123-4567", lead.get("phone").getAsString());
        assertEquals("90210", lead.get("zip").getAsString());
        assertEquals("12345", lead.get("associate_number").getAsString());

        ActivityShell success = follow(form, LearnMoreSuccessFragment.class);
        success.findViewById(R.id.button_home).performClick();
        // The success screen's home button starts ActivityMain.
        assertEquals(ActivityMain.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFieldShowsItsErrorSubmitNeedsAllFiveAndARefusedLeadShowsTheError() {
        // No associate number is saved here, so the field starts empty and editable.
        ActivityMain main = openMembership();
        main.findViewById(R.id.learn_more).performClick();
        ActivityShell form = follow(main, LearnMoreFragment.class);
        View submit = form.findViewById(R.id.learn_more_submit);
        // Without a saved associate number the field is open and empty.
        EditText associate = (EditText) form.findViewById(R.id.learn_more_associate_number);
        assertTrue(associate.isEnabled());
        assertEquals("", associate.getText().toString());

        int[] fields = {R.id.learn_more_name, R.id.learn_more_email, R.id.learn_more_phone,
                R.id.learn_more_zip, R.id.learn_more_associate_number};
        // good, bad and errors line up by index with fields. For example, " Jane" starts with a
        // space, "9021O" ends in the letter O, and "555-1234" has seven digits.
        String[] good = {"Mary-Jane O. Smith", "mj.smith@example.org", "+1 555.123.4567 x89", "90210", "678"};
        String[] bad = {" Jane", "jane@example", "555-1234", "9021O", "A-12"};
        String[] errors = {"Invalid name", "Invalid email", "Invalid phone number",
                "Invalid postal code format", "Invalid associate number"};
        // All five fields are filled with valid values first, so that each later step changes
        // exactly one field.
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], good[i]);
        }
        TestSupport.await(submit::isEnabled);
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) form.findViewById(fields[i]);
            String error = errors[i];
            // A bad value must disable submit and show that field's exact message. Restoring the
            // good value must enable submit again before the next field is tried. contentEquals is
            // used because getError returns a CharSequence.
            field.setText(bad[i]);
            TestSupport.await(() -> !submit.isEnabled() && field.getError() != null
                    && error.contentEquals(field.getError()));
            field.setText(good[i]);
            TestSupport.await(submit::isEnabled);
        }

        // A lead the server refuses shows the error and stays on the form.
        server.failNext("POST", "/api/v1/leads", 500);
        // failNext arms a 500 answer for the next POST to the leads endpoint.
        submit.performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast includes the status code, no next screen is started and no lead is recorded.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(server.leads().isEmpty());
    }
}
