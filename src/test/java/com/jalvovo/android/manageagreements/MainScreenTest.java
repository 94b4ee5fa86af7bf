/*
 * Robolectric tests for the main agreements screen, run against a stub API server that starts and
 * signs in before each test and shuts down after it. Helpers seed agreements through the real API
 * client as drafts, as offered agreements, or with a filled signature block. Each test seeds
 * first, then builds ActivityMain, so its first load sees those agreements. It then waits for the
 * recycler's rows and drives the screen with synthetic touches, drawer clicks and row clicks.
 * Assertions read row text, the fragment left in the content frame or in a launched shell, and the
 * server's stored copy.
 */
package com.jalvovo.android.manageagreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.TestSupport;
import com.jalvovo.android.agreement.AgreementEditFragment;
import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.manageagreements.editor.AgreementEditorActivity;
import com.jalvovo.android.model.Agreement;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.purchase.PurchaseFragment;
import com.jalvovo.android.templates.FolderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Created fresh in setUp. Tests also use it to make a request fail and to look up what the
     * server now stores by id.
     */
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

    /**
     * A draft on the server with one block for Ann Lee.
     */
    private static Agreement draft(String title) {
        Agreement agreement = new Agreement();
        agreement.setTitle(title);
        agreement.setText("Terms");
        agreement.setSignatureBlocks(new SignatureBlock[]{TestSupport.block("Ann", "Lee", "ann.lee@example.com")});
        // Blocks on the first emission, so the agreement exists on the server before the caller
        // goes on; the returned copy carries the server id that offered, accepted and the deletion
        // checks rely on.
        return ApiFactory.shakeApi().createAgreement(Collections.singletonMap("agreement", agreement)).toBlocking().first();
    }

    private static Agreement offered(String title) {
        // Offers a freshly created draft by its id; the list later shows this one as "Pending".
        return ApiFactory.shakeApi().offerAgreement(draft(title).getId()).toBlocking().first();
    }

    /**
     * Fills the draft's only block with its own email, the names Ann and Lee, two empty text parts
     * and a three-byte image part named signature.png; the server's reply is discarded.
     */
    private static void accepted(String title) {
        Agreement agreement = draft(title);
        MediaType type = MediaType.parse("multipart/form-data");
        SignatureBlock block = agreement.getSignatureBlocks()[0];
        ApiFactory.shakeApi().updateSignatureBlock(agreement.getId(), block.getId(),
                RequestBody.create(type, block.getEmail()), RequestBody.create(type, "Ann"),
                RequestBody.create(type, "Lee"), RequestBody.create(type, ""), RequestBody.create(type, ""),
                MultipartBody.Part.createFormData("signature_block[signature_image]", "signature.png",
                        RequestBody.create(type, new byte[]{1, 2, 3})), null).toBlocking().first();
    }

    private static RecyclerView list(ActivityMain main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view_agreements);
    }

    /**
     * Reads only the rows currently attached to the recycler, in on-screen order.
     */
    private static List<String> titles(ActivityMain main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.agreement_nm);
            // Rows without a title view, such as the empty-state row, are skipped, so an empty
            // list yields no titles even while its placeholder row is showing.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * One DOWN, five evenly spaced MOVEs 10 ms apart, and an UP at 60 ms, all sharing one down
     * time so they read as a single gesture.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            // Step n sits at fraction n/5 of the way; from x=95 to x=5, step 2 lands at 95 +
            // (-90)*2/5 = 59.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, fromY + (toY - fromY) * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The gesture goes to the recycler, not the row, so the list's own touch handling sees it.
     */
    private static void swipeLeft(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        float y = item.getTop() + item.getHeight() / 2f;
        // Runs across the row's vertical middle from 5 px inside its right edge to x=5; a row at
        // top 40 with height 60 and width 100 drags from (95, 70) to (5, 70).
        drag(list, item.getWidth() - 5, y, 5, y);
    }

    private static void openDrawerEntry(ActivityMain main, int position) {
        // The home item opens the drawer, which must be visible before one of its entries can be
        // clicked.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    private static Fragment content(ActivityMain main) {
        // A drawer click commits its fragment transaction asynchronously; executing pending ones
        // first makes the new fragment findable.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment shellContent(ActivityMain main) {
        // Consumes the next intent main started, so each call reads the activity launched by the
        // most recent click.
        ActivityShell shell = Robolectric.buildActivity(ActivityShell.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void launchShowsAllAgreementsWithTheirDetails() {
        draft("Lease");
        offered("Loan");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.await(() -> titles(main).size() == 2);

        // Rows are found by title rather than by a fixed position, so the test does not depend on
        // list order.
        View row = list(main).getChildAt(titles(main).indexOf("Loan"));
        assertEquals("Pending", ((TextView) row.findViewById(R.id.agreement_status)).getText().toString());
        assertEquals("with Ann Lee", ((TextView) row.findViewById(R.id.with_partnershp)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.datetime)).getText().toString().contains(" at "));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        draft("Lease");
        offered("Loan");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();

        // Entry 3 narrows the list to offered agreements, leaving only Loan; the fragment receives
        // that filter as its "status" argument.
        openDrawerEntry(main, 3);
        TestSupport.await(() -> titles(main).equals(Collections.singletonList("Loan")));
        assertEquals("offered", content(main).getArguments().getString("status"));

        // Entries 5 and 7 replace the content frame with other screens rather than a filtered
        // list.
        openDrawerEntry(main, 5);
        assertTrue(content(main) instanceof FolderListFragment);
        openDrawerEntry(main, 7);
        assertTrue(content(main) instanceof PurchaseFragment);
    }

    @Test
    public void anEmptyListSaysSoAndOffersTheTemplates() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Nothing is seeded, so entry 4 shows exactly one child: the empty-state row.
        openDrawerEntry(main, 4);
        TestSupport.await(() -> list(main).getChildCount() == 1);

        View empty = list(main).getChildAt(0);
        assertEquals(main.getString(R.string.no_completed_agreements),
                ((TextView) empty.findViewById(R.id.textview_reason)).getText().toString());
        empty.findViewById(R.id.button_create_agreement).performClick();
        assertTrue(shellContent(main) instanceof FolderListFragment);
    }

    @Test
    public void pullingDownLoadsAgainFromTheServer() {
        draft("Lease");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.await(() -> titles(main).size() == 1);
        // Added after the first load, so it can show up only once the pull gesture triggers a
        // reload.
        draft("Loan");

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_manage);
        // Drags down from 10 px below the top to 10 px above the bottom, starting inside the
        // layout.
        drag(swipe, 50, 10, 50, swipe.getHeight() - 10);
        TestSupport.await(() -> titles(main).size() == 2);
    }

    @Test
    public void swipingADraftLeftDeletesIt() {
        Agreement lease = draft("Lease");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.await(() -> titles(main).size() == 1);

        // Only the next matching request fails, so the retry swipe below reaches the server and
        // succeeds.
        server.failNext("DELETE", "v3/agreements", 500);
        swipeLeft(list(main), 0);
        TestSupport.await(() -> "Failed to delete draft agreement.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("Lease"), titles(main));
        // After the failure the row must slide back to its resting position, and the server copy
        // must remain.
        assertEquals(0f, list(main).getChildAt(0).getTranslationX(), 0f);
        assertNotNull(server.agreement(lease.getId()));

        swipeLeft(list(main), 0);
        TestSupport.await(() -> titles(main).isEmpty());
        assertNull(server.agreement(lease.getId()));
        // With no titles left, the only child is the empty-state row.
        assertNotNull("the empty state shows", list(main).getChildAt(0).findViewById(R.id.textview_reason));
    }

    @Test
    public void onlyDraftsSwipe() {
        Agreement loan = offered("Loan");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.await(() -> titles(main).size() == 1);

        // Swiping an offered agreement must leave both the row and the server copy in place.
        swipeLeft(list(main), 0);
        TestSupport.await(() -> true);
        assertEquals(Collections.singletonList("Loan"), titles(main));
        assertNotNull(server.agreement(loan.getId()));
    }

    @Test
    public void tappingARowOpensTheAgreement() {
        accepted("Sale");
        draft("Lease");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.await(() -> titles(main).size() == 2);

        list(main).getChildAt(titles(main).indexOf("Sale")).performClick();
        // A row with a filled signature block opens a different screen from a plain draft.
        assertTrue(shellContent(main) instanceof AgreementEditorActivity);
        list(main).getChildAt(titles(main).indexOf("Lease")).performClick();
        // Checks the exact class, so a subclass of the edit fragment would fail here.
        assertEquals(AgreementEditFragment.class, shellContent(main).getClass());
    }
}
