/*
 * Robolectric tests of choosing a template. They cover the folder list, the templates of one
 * folder, the agreement splash screen and the editor it opens, plus a failed folder load, reuse of
 * loaded folders and row recycling in FolderListAdapter. Each test gets a fresh ApiServer and a
 * signed-in user. Screens are followed by taking the intent the current activity started and
 * building an ActivityShell from it. loadedList waits for rows because the folders and templates
 * arrive from the server after the screen is set up.
 */
package com.jalvovo.android.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.TestSupport;
import com.jalvovo.android.adapter.FolderListAdapter;
import com.jalvovo.android.agreement.AgreementEditFragment;
import com.jalvovo.android.agreement.AgreementSplashFragment;
import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.model.Template;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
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

    /** Opens the screen the activity started last, as the system would. */
    private static ActivityShell follow(Activity from, Class<?> fragmentClass) {
        // The queued intent is consumed, so each started screen can be followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityShell shell = Robolectric.buildActivity(ActivityShell.class, next).setup().get();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(fragmentClass, shown.getClass());
        return shell;
    }

    private static ListView loadedList(Activity activity) {
        // Both conditions are needed: the list view must exist and have at least one laid-out row,
        // not merely an adapter.
        TestSupport.await(() -> activity.findViewById(android.R.id.list) != null
                && ((ListView) activity.findViewById(android.R.id.list)).getChildCount() > 0);
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row, int id) {
        // The cast assumes the view's background is a plain ColorDrawable; any other drawable
        // throws ClassCastException.
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void aNewUserPicksATemplateFromTheFolders() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The button is awaited because it only appears after the main screen has finished
        // loading.
        TestSupport.await(() -> main.findViewById(R.id.button_create_agreement) != null);
        main.findViewById(R.id.button_create_agreement).performClick();

        ActivityShell folders = follow(main, FolderListFragment.class);
        ListView list = loadedList(folders);
        assertEquals(2, list.getCount());
        View business = list.getChildAt(0);
        View personal = list.getChildAt(1);
        assertEquals("Business", text(business, R.id.folderName));
        // The count label is singular for one template and plural otherwise, as "2 templates" and
        // "1 template" show.
        assertEquals("2 templates", text(business, R.id.count));
        assertEquals("Personal", text(personal, R.id.folderName));
        assertEquals("1 template", text(personal, R.id.count));
        // The Personal folder's colour fills both the icon background and the get-started area.
        assertEquals(Color.parseColor("#2E8B57"), background(personal, R.id.icon_bg));
        assertEquals(Color.parseColor("#2E8B57"), background(personal, R.id.get_started_primary));

        // The arrow shows and hides the folder's summary.
        View summary = personal.findViewById(R.id.content_extra);
        // The summary starts hidden, and each arrow click toggles it.
        assertEquals(View.GONE, summary.getVisibility());
        personal.findViewById(R.id.disclosureArrow).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Agreements between friends and family.", text(personal, R.id.description));
        personal.findViewById(R.id.disclosureArrow).performClick();
        assertEquals(View.GONE, summary.getVisibility());

        list.performItemClick(personal, 1, list.getItemIdAtPosition(1));
        ActivityShell templates = follow(folders, TemplateListFragment.class);
        // The template list takes the folder's name as its title.
        assertEquals("Personal", templates.getTitle().toString());
        ListView templateList = loadedList(templates);
        assertEquals(1, templateList.getCount());
        View loan = templateList.getChildAt(0);
        assertEquals("Personal Loan", text(loan, R.id.template_name));

        loan.performClick();
        ActivityShell splash = follow(templates, AgreementSplashFragment.class);
        // The splash shows the template's title, "Personal Loan Agreement", which differs from its
        // list name "Personal Loan".
        assertEquals("Personal Loan Agreement", text(splash.getWindow().getDecorView(), R.id.title));
        shadowOf(splash).clickMenuItem(android.R.id.home); // the up arrow goes back to the templates
        // The up arrow finishes the splash activity instead of starting another screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashOpensTheEditorWithTheUsersSignatureBlock() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Here the folder list is shown inside the main activity itself, so loadedList is given
        // main.
        openDrawerEntry(main, R.string.new_agreement);
        ListView folders = loadedList(main);
        folders.performItemClick(folders.getChildAt(0), 0, folders.getItemIdAtPosition(0));
        ActivityShell templates = follow(main, TemplateListFragment.class);
        // The second template of the first folder is the one whose splash is checked below.
        loadedList(templates).getChildAt(1).performClick();

        ActivityShell splash = follow(templates, AgreementSplashFragment.class);
        View screen = splash.getWindow().getDecorView();
        assertEquals("Mutual Non-Disclosure Agreement", text(screen, R.id.title));
        assertEquals("Keep shared information confidential.", text(screen, R.id.summary));
        TextView continueView = (TextView) screen.findViewById(R.id.continue_text);
        assertEquals(Color.parseColor("#1E5AA8"), continueView.getCurrentTextColor());

        continueView.performClick();
        ActivityShell editor = follow(splash, AgreementEditFragment.class);
        ViewGroup blocks = (ViewGroup) editor.findViewById(R.id.signature_view);
        // The creator block comes first, filled from the user's profile with no photo slot. The
        // blank signee block after it shows the default name placeholder and a photo slot.
        assertEquals(2, blocks.getChildCount());
        View creator = blocks.getChildAt(0);
        assertEquals("Jane Doe", text(creator, R.id.tv_unsigned_name));
        assertEquals("Sales Associate", text(creator, R.id.tv_unsigned_title));
        assertEquals("Example Realty", text(creator, R.id.tv_unsigned_company));
        assertEquals(View.GONE, creator.findViewById(R.id.user_photo_unsigned).getVisibility());
        View signee = blocks.getChildAt(1);
        assertEquals("", text(signee, R.id.tv_unsigned_name));
        assertEquals(View.VISIBLE, signee.findViewById(R.id.tv_unsigned_nameDEFAULT).getVisibility());
        assertEquals(View.VISIBLE, signee.findViewById(R.id.user_photo_unsigned).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndLoadedFoldersAreKept() {
        // The same intent is built three times: a failed load, a successful load, and a visit that
        // must reuse the loaded folders.
        Intent open = ActivityShell.newIntent(RuntimeEnvironment.getApplication(), FolderListFragment.class);
        // The failure is armed before the activity is built, so the very first folder request gets
        // the 500.
        server.failNext("GET", "/v3/folders", 500);
        ActivityShell failed = Robolectric.buildActivity(ActivityShell.class, open).setup().get();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        // After the failure the list has no rows and the toast includes the status code.
        assertEquals(0, ((ListView) failed.findViewById(android.R.id.list)).getCount());

        assertEquals(2, loadedList(Robolectric.buildActivity(ActivityShell.class, open).setup().get()).getCount());
        // The next visit shows the loaded folders without asking the server again.
        server.failNext("GET", "/v3/folders", 500);
        // Clearing the toasts makes any new error toast detectable.
        ShadowToast.reset();
        assertEquals(2, loadedList(Robolectric.buildActivity(ActivityShell.class, open).setup().get()).getCount());
        // No toast appears, which shows the armed failure was never hit and the server was not
        // asked.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsTheStateOfTheFolderItNowHolds() {
        // One folder has a summary and one template; the other has no summary and no templates.
        Folder withSummary = folder("Work", "Deals.", 1);
        Folder bare = folder("Misc", null, 0);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        FolderListAdapter adapter = new FolderListAdapter(Arrays.asList(withSummary, bare), parent.getContext());

        // A null convertView inflates a fresh row, and the arrow click then expands it.
        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.disclosureArrow).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_extra).getVisibility());

        // Passing the row back as convertView reuses the same view. The expansion must not carry
        // over: Misc has no summary, so its arrow and extra content are hidden, and zero gives "0
        // templates".
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals(View.GONE, row.findViewById(R.id.disclosureArrow).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.content_extra).getVisibility());
        assertEquals("0 templates", text(row, R.id.count));
        assertEquals("Misc", text(row, R.id.folderName));

        // Binding folder 0 again brings its expanded state back, so expansion is remembered per
        // folder rather than per view. One click then collapses it.
        adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.disclosureArrow).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_extra).getVisibility());
        row.findViewById(R.id.disclosureArrow).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.content_extra).getVisibility());
    }

    private static Folder folder(String name, String summary, int templates) {
        Folder folder = new Folder();
        folder.setName(name);
        folder.setSummary(summary);
        // The colour is given as six hex digits without a leading '#'.
        folder.setPrimaryColor("336699");
        // The same Template instance is repeated; only the count matters, and the ArrayList
        // wrapper makes the list modifiable.
        folder.setTemplates(new ArrayList<>(Collections.nCopies(templates, new Template())));
        return folder;
    }

    private static void openDrawerEntry(ActivityMain main, int titleId) {
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            if (text(row, R.id.titlePrimary).equalsIgnoreCase(main.getString(titleId))) {
                drawer.performItemClick(row, i, i);
                return;
            }
        }
        fail("no drawer entry " + main.getString(titleId));
    }
}
