/*
 * Robolectric tests of AgreementEditFragment hosted in ActivityShell, each with a fresh ApiServer
 * and a signed-in user. A test opens a template or an agreement it created on the server, then
 * plays both sides. The page's side runs through the WebView shadow: Jockey event URLs fed to the
 * app's WebViewClient, answers to the last evaluated script and the load-finished callback. The
 * user's side runs through clicks, dialogs, touch events and a faked camera result. Outcomes are
 * read from view visibility, the URLs the app sent to the page, toasts and the JSON the server
 * stored, with the main looper idled after each step.
 */
package com.jalvovo.android.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.TestSupport;
import com.jalvovo.android.apistub.ApiServer;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.model.Agreement;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.model.Template;
import com.jalvovo.android.ui.widgets.EmailCompletionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The agreement editor: the page's side is played through the WebView's shadow (answers to
 * evaluated script, and Jockey events as the URLs the page would load); the API stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AgreementEditorTest.PageShadow.class)
public class AgreementEditorTest {
    /**
     * The base URL the editor loads; drafts and templates that are not wizard-ready open at /edit
     * and offered agreements at /preview.
     */
    private static final String PAGE = "https://forms.documents.example";
    private ApiServer server;

    /** Keeps every URL the app sent to the page, not only the last one. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        /**
         * ShadowWebView keeps only the last loaded URL, but loadPage needs the three URLs sent
         * after a load in order, so every one is recorded here.
         */
        final List<String> sent = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            sent.add(url);
            // Calling super keeps the last-loaded URL that most assertions read.
            super.loadUrl(url, headers);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Every editor needs a signed-in session, so it is set up before each test on the fresh
        // server.
        server = TestSupport.startServer();
        TestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensEachKindOfAgreementAtItsPageAndSetsThePageUpWhenLoaded() {
        // template-1 opens at the base page with the create button shown; template-2 below opens
        // at /edit without it.
        Activity wizard = openTemplate("template-1");
        assertEquals(PAGE, page(wizard).getLastLoadedUrl());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.btn_create).getVisibility());
        // After the load callback the app pushes the template through setAgreement, carrying its
        // title, its terms and a primary colour as hex digits.
        JsonObject pushed = loadPage(wizard);
        assertEquals("Services Agreement", pushed.get("title").getAsString());
        assertTrue(pushed.get("terms").getAsString().startsWith("<p>The Provider agrees"));
        assertEquals("F26B21", pushed.get("primary_color").getAsString());

        Activity notWizardReady = openTemplate("template-2");
        assertEquals(PAGE + "/edit", page(notWizardReady).getLastLoadedUrl());
        assertEquals(View.GONE, notWizardReady.findViewById(R.id.btn_create).getVisibility());

        // A draft whose creator has no signature opens at /edit and pushes the agreement's own
        // stored terms.
        Activity draft = openAgreement(onServer(false, creator(null), TestSupport.block("Bob", "Roe", null)));
        assertEquals(PAGE + "/edit", page(draft).getLastLoadedUrl());
        assertEquals(View.GONE, draft.findViewById(R.id.btn_create).getVisibility());
        assertEquals("Old terms", loadPage(draft).get("terms").getAsString());

        Activity offered = openAgreement(onServer(true, creator(""), TestSupport.block("Bob", "Roe", null)));
        assertEquals(PAGE + "/preview", page(offered).getLastLoadedUrl());
        assertFalse("an empty signature URL is no signature", isSigned(offered, 0));
    }

    @Test
    public void pageEventsSwitchTheSignaturePanelAndButtonsReadTheTermsBackBeforeNavigating() {
        Activity a = openTemplate("template-1");
        View panel = a.findViewById(R.id.signature_view);
        View buttons = a.findViewById(R.id.signature_button_container);
        // In the wizard the signature panel and buttons hide and setAgreement is sent again;
        // preview and edit show both again.
        pageEvent(a, "entering-wizard", null);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());
        assertEquals("Services Agreement", setAgreementArg(page(a).getLastLoadedUrl()).get("title").getAsString());
        pageEvent(a, "entering-preview", null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
        pageEvent(a, "entering-wizard", null);
        pageEvent(a, "entering-edit", null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // Each navigation first asks the page to run updateTerms, reads window.terms, and only
        // then triggers the navigate event, so the user's edits are held before the page changes
        // view.
        pageEvent(a, "generate-agreement-pressed", null);
        assertEquals("javascript:updateTerms();", page(a).getLastLoadedUrl());
        answer(a, "window.terms", "\"Wizard terms\"");
        assertEquals(trigger("navigate-preview"), page(a).getLastLoadedUrl());
        // The buttons map in order to the create, edit and preview events; the answered terms,
        // "Terms 0" to "Terms 2", replace the held text each time.
        int[] buttonIds = {R.id.btn_create, R.id.btn_edit, R.id.btn_preview};
        String[] events = {"navigate-create", "navigate-edit", "navigate-preview"};
        for (int i = 0; i < buttonIds.length; i++) {
            a.findViewById(buttonIds[i]).performClick();
            assertEquals("javascript:updateTerms();", page(a).getLastLoadedUrl());
            answer(a, "window.terms", "\"Terms " + i + "\"");
            assertEquals(trigger(events[i]), page(a).getLastLoadedUrl());
        }
        pageEvent(a, "entering-edit", null);
        // The last terms read back, "Terms 2", are what the next setAgreement carries.
        assertEquals("Terms 2", setAgreementArg(page(a).getLastLoadedUrl()).get("terms").getAsString());

        // Once the page reports an accepted edit, the create button hides.
        pageEvent(a, "edit-was-accepted", null);
        assertEquals(View.GONE, a.findViewById(R.id.btn_create).getVisibility());
    }

    @Test
    public void signingEveryBlockShowsThemSignedAndSwapsSendForComplete() {
        Activity a = openTemplate("template-1");
        // Block 0 is the creator's: its dialog is prefilled from the signed-in user and asks for
        // no photo.
        AlertDialog dialog = tapBlock(a, 0);
        assertEquals("Jane", field(dialog, R.id.et_nameFirst));
        assertEquals("Doe", field(dialog, R.id.et_nameLast));
        assertEquals(TestSupport.EMAIL, field(dialog, R.id.et_emailAddress));
        assertEquals("Sales Associate", field(dialog, R.id.et_title));
        assertEquals("Example Realty", field(dialog, R.id.et_company));
        assertEquals(View.GONE, dialog.findViewById(R.id.signature_photo_section).getVisibility());
        drawAndSave(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(isSigned(a, 0));
        assertFalse(isSigned(a, 1));
        // With one of two blocks signed the send button shows; once both are signed, complete
        // signing replaces it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_send_for_signature).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_complete_signing).getVisibility());

        signAs(a, 1, "Bob", "Roe", "bob@example.com");
        assertTrue(isSigned(a, 1));
        assertEquals("Bob Roe", ((TextView) block(a, 1).findViewById(R.id.tv_signed_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_complete_signing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_send_for_signature).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode, in which the photo file is decoded for real
    public void signDialogChecksItsInputAndTakesTheDrawnOrExistingSignatureAndThePhoto() {
        Activity a = openTemplate("template-2"); // the signee's block requires a photo
        AlertDialog dialog = tapBlock(a, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.signature_photo_section).getVisibility());
        // An empty save is refused with a name toast, then a malformed email with an email toast;
        // a valid email with no drawing closes the dialog and keeps the details unsigned.
        save(dialog);
        assertEquals("Please enter a first and last name.", ShadowToast.getTextOfLatestToast());
        setField(dialog, R.id.et_nameFirst, "Bob");
        setField(dialog, R.id.et_nameLast, "Roe");
        setField(dialog, R.id.et_emailAddress, "bob@");
        save(dialog);
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        setField(dialog, R.id.et_emailAddress, "bob@example.com");
        save(dialog); // a signer's details are kept without a signature
        assertFalse(dialog.isShowing());
        assertFalse(isSigned(a, 1));
        dialog = tapBlock(a, 1);
        assertEquals("Bob", field(dialog, R.id.et_nameFirst));
        // A drawing without the required photo is refused and the dialog stays open.
        drawAndSave(dialog);
        assertEquals("Please take a photo.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(isSigned(a, 1));

        // takePhoto writes a real PNG where the camera intent asked, and the dialog then decodes
        // it into the photo view.
        takePhoto(a, dialog);
        assertNotNull("the photo shows", ((ImageView) dialog.findViewById(R.id.iv_user_photo)).getDrawable());
        save(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(isSigned(a, 1));

        AlertDialog again = tapBlock(a, 1); // the existing signature and photo are kept without redrawing
        assertEquals("Bob", field(again, R.id.et_nameFirst));
        save(again);
        assertFalse(again.isShowing());
        assertTrue(isSigned(a, 1));
    }

    @Test
    public void backOffersToSaveANewAgreementAsADraft() {
        Activity a = openTemplate("template-1");
        // Home on a new agreement asks about a draft. Yes runs updateTerms, reads window.terms and
        // creates the agreement on the server with status draft, those terms and both signature
        // blocks.
        shadowOf(a).clickMenuItem(android.R.id.home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to save this agreement as a draft?", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        answer(a, "window.updateTerms()", "true");
        answer(a, "window.terms", "\"Draft terms\"");
        TestSupport.await(a::isFinishing);
        // The server is fresh, so the only stored agreement is the first.
        JsonObject saved = server.agreements().get(0);
        assertEquals("draft", saved.get("status").getAsString());
        assertEquals("Draft terms", saved.get("text").getAsString());
        assertEquals(2, saved.getAsJsonArray("signature_blocks").size());
    }

    @Test
    public void theBackKeyAsksBeforeDiscardingANewAgreementAndSavesChangedTerms() {
        Activity discarded = openTemplate("template-1");
        // The back key on a new agreement asks rather than leaving; the negative button then
        // discards it and the server stores nothing.
        pressBack(discarded);
        assertFalse(discarded.isFinishing());
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(discarded.isFinishing());
        assertTrue(server.agreements().isEmpty());

        Agreement draft = onServer(false, creator(null), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity changed = openAgreement(draft);
        pressBack(changed);
        // For an existing agreement, back asks the page about changed terms without a dialog; true
        // leads to a save of the new text before the screen finishes.
        answer(changed, "window.updateTerms()", "true");
        answer(changed, "window.terms", "\"New terms\"");
        TestSupport.await(changed::isFinishing);
        assertEquals("New terms", server.agreement(draft.getId()).get("text").getAsString());
    }

    @Test
    public void backDiscardsOrSavesChangedTermsOrADraftBeforeLeaving() {
        Activity discarded = openTemplate("template-1");
        shadowOf(discarded).clickMenuItem(android.R.id.home);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(discarded.isFinishing());
        assertTrue(server.agreements().isEmpty());

        // An offered agreement whose terms are unchanged (updateTerms answers false) finishes at
        // once without writing, so its updated_at stays as created.
        Agreement offered = onServer(true, creator(null), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity unchanged = openAgreement(offered);
        shadowOf(unchanged).clickMenuItem(android.R.id.home);
        answer(unchanged, "window.updateTerms()", "false");
        assertTrue(unchanged.isFinishing());
        assertEquals(offered.getUpdatedAt(), server.agreement(offered.getId()).get("updated_at").getAsString());

        // The same agreement with changed terms is saved before it finishes, which the test waits
        // for.
        Activity changed = openAgreement(offered);
        shadowOf(changed).clickMenuItem(android.R.id.home);
        answer(changed, "window.updateTerms()", "true");
        answer(changed, "window.terms", "\"Changed terms\"");
        TestSupport.await(changed::isFinishing);
        assertEquals("Changed terms", server.agreement(offered.getId()).get("text").getAsString());

        // A draft is saved on leaving even when the page reports no change, so its terms are read
        // and written anyway.
        Agreement draft = onServer(false, creator(null), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity drafted = openAgreement(draft);
        shadowOf(drafted).clickMenuItem(android.R.id.home);
        answer(drafted, "window.updateTerms()", "false");
        answer(drafted, "window.terms", "\"Draft terms\"");
        TestSupport.await(drafted::isFinishing);
        assertEquals("Draft terms", server.agreement(draft.getId()).get("text").getAsString());
    }

    @Test
    public void completeSigningUploadsTheSignedBlocksAndLeavesTheAgreementAccepted() {
        Activity a = openTemplate("template-2"); // the signee's block requires a photo
        // Block 0 keeps the prefilled creator details; block 1 needs the signee's details and, on
        // template-2, a photo.
        signAs(a, 0, null, null, null);
        signAs(a, 1, "Bob", "Roe", "bob@example.com");
        a.findViewById(R.id.btn_complete_signing).performClick();
        // Complete signing also reads the terms first; the agreement is then stored as accepted
        // with each block's images uploaded.
        answer(a, "window.updateTerms()", "true");
        answer(a, "window.terms", "\"Signed terms\"");
        TestSupport.await(a::isFinishing);
        assertEquals("The agreement has been completed.", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.agreements().get(0);
        assertEquals("accepted", saved.get("status").getAsString());
        assertEquals("Signed terms", saved.get("text").getAsString());
        JsonObject bob = saved.getAsJsonArray("signature_blocks").get(1).getAsJsonObject();
        assertEquals("bob@example.com", bob.get("email").getAsString());
        // uploaded looks up the URL's last path segment on the server, so ".../uploads/x.png" is
        // found as "x.png".
        assertTrue(uploaded(bob, "signature_image_url"));
        assertTrue(uploaded(bob, "photo_image_url"));
        JsonObject jane = saved.getAsJsonArray("signature_blocks").get(0).getAsJsonObject();
        assertTrue(uploaded(jane, "signature_image_url"));
    }

    @Test
    public void sendForSignatureRequestsTheOtherSignersAndOffersTheAgreement() {
        Agreement draft = onServer(false, creator(null), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity a = openAgreement(draft);
        signAs(a, 0, null, null, null);
        // The send dialog is prefilled with the other signers' addresses, here only the second
        // signer's; an appended address adds one more request.
        AlertDialog dialog = openSendDialog(a);
        EmailCompletionView emails = dialog.findViewById(R.id.tv_emails);
        assertEquals("[bob@example.com]", emails.getObjects().toString());
        emails.append("carol@example.com");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        answer(a, "window.updateTerms()", "false");
        answer(a, "window.terms", "\"Old terms\"");
        // Finishing alone would not show that the progress was removed, so the test waits until
        // the window takes touches again.
        TestSupport.await(() -> !isBusy(a)); // the progress goes once all the work is done
        assertTrue(a.isFinishing());
        assertEquals("The agreement has been sent for signature.", ShadowToast.getTextOfLatestToast());
        assertEquals("the sent message shows once", 1, ShadowToast.shownToastCount());
        JsonObject offered = server.agreement(draft.getId());
        assertEquals("offered", offered.get("status").getAsString());
        Set<String> requested = new HashSet<>();
        for (JsonObject r : server.signatureRequests(draft.getId())) requested.add(r.get("email").getAsString());
        // There is one signature request per address, and the agreement becomes offered with the
        // creator's signature uploaded.
        assertEquals(Set.of("bob@example.com", "carol@example.com"), requested);
        JsonObject jane = offered.getAsJsonArray("signature_blocks").get(0).getAsJsonObject();
        assertTrue(uploaded(jane, "signature_image_url"));
    }

    @Test
    public void sendNeedsTheCreatorsSignatureEverySignersNamesAndValidAddresses() {
        Activity a = openAgreement(onServer(false, creator(null), TestSupport.block("Bob", "Roe", null)));
        // Send is refused before the creator signs, then again while any signer lacks a name or an
        // email.
        a.findViewById(R.id.btn_send_for_signature).performClick();
        assertEquals("The creator of the agreement must sign it before it can be sent.", ShadowToast.getTextOfLatestToast());
        signAs(a, 0, null, null, null);
        a.findViewById(R.id.btn_send_for_signature).performClick();
        idle();
        assertEquals("Please fill in the first name, last name and email address of every signer before sending.",
                ShadowToast.getTextOfLatestToast());
        // Had the send dialog opened, it would be the latest dialog and showing; the latest is
        // still the closed sign dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Agreement invalid = onServer(false, creator(null), TestSupport.block("Bob", "Roe", "bob"));
        Activity b = openAgreement(invalid);
        signAs(b, 0, null, null, null);
        AlertDialog dialog = openSendDialog(b);
        EmailCompletionView emails = dialog.findViewById(R.id.tv_emails);
        // The stored address "bob" is not valid, so it is left out and the prefilled list starts
        // empty.
        assertTrue(emails.getObjects().isEmpty());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("A valid email is needed to properly send for signature. Please use a comma to seperate emails.",
                ShadowToast.getTextOfLatestToast());
        // One malformed address among valid ones refuses the whole press and is named in the
        // toast.
        emails.append("dave@example.com carol@");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("The email address 'carol@' is not valid. Please fix prior to sending for signature.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        emails.getText().clear(); // a refused press keeps none of its addresses
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("A valid email is needed to properly send for signature. Please use a comma to seperate emails.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // After all the refusals no signature request has reached the server.
        idle();
        assertTrue(server.signatureRequests(invalid.getId()).isEmpty());
    }

    @Test
    public void theSendDialogRestoredAfterARotationTakesAPress() {
        Intent intent = ActivityShell.newIntent(RuntimeEnvironment.getApplication(), AgreementEditFragment.class);
        // The creator's signature URL points at the server, so the agreement opens signed and send
        // opens its dialog at once.
        AgreementEditFragment.putAgreementExtra(intent, onServer(false, creator(server.url() + "uploads/jane.png"),
                TestSupport.block("Bob", "Roe", "bob@example.com")));
        ActivityController<ActivityShell> shell = Robolectric.buildActivity(ActivityShell.class, intent).setup();
        AlertDialog before = openSendDialog(shell.get());
        // recreate destroys and rebuilds the activity as a rotation does; the dialog comes back as
        // a new instance whose positive button must still work.
        shell.recreate();
        idle();
        AlertDialog restored = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(restored != before && restored.isShowing());
        press(restored, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void aTapOnASignedPageWarnsAndContinueErasesTheSignatures() {
        Agreement draft = onServer(false, creator(server.url() + "uploads/jane.png"), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity a = openAgreement(draft);
        assertTrue(isSigned(a, 0));
        // A tap on a signed page warns first, and the negative button keeps the signatures.
        tapPage(a);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Editing the template will erase all signatures.", shadowOf(warning).getMessage().toString());
        press(warning, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(isSigned(a, 0));

        tapPage(a);
        // Continuing erases them, shows send again and saves the agreement, which the test sees as
        // a changed updated_at and a null signature URL.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(isSigned(a, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_send_for_signature).getVisibility());
        TestSupport.await(() -> !draft.getUpdatedAt().equals(server.agreement(draft.getId()).get("updated_at").getAsString()));
        JsonObject saved = server.agreement(draft.getId());
        assertTrue(saved.getAsJsonArray("signature_blocks").get(0).getAsJsonObject().get("signature_image_url").isJsonNull());
        assertFalse("reopened, it shows unsigned", isSigned(openAgreement(GsonHolder.gson.fromJson(saved, Agreement.class)), 0));
    }

    @Test
    public void aSignatureMadeInTheEditorIsAlsoGuardedAndErased() {
        Activity a = openTemplate("template-1");
        tapPage(a);
        // With nothing signed, the tap raises no dialog at all.
        assertNull("nothing signed, nothing to warn about", ShadowAlertDialog.getLatestAlertDialog());
        signAs(a, 0, null, null, null);
        // The sign dialog is kept so the warning can be told apart from it.
        AlertDialog signDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tapPage(a);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a tap on the page warns", warning != signDialog && warning.isShowing());
        press(warning, AlertDialog.BUTTON_POSITIVE);
        assertFalse(isSigned(a, 0));
        AlertDialog reopened = tapBlock(a, 0);
        save(reopened); // the erased signature is not taken again
        assertFalse(reopened.isShowing());
        assertFalse(isSigned(a, 0));
    }

    @Test
    public void aTextareaIsEditedNativelyAndItsValueSentBackToThePage() {
        Activity a = openTemplate("template-1");
        // The page asks for a native editor, passing the field's name and current value as JSON in
        // the event URL's query.
        pageEvent(a, "openTextarea", "{\"name\":\"scope\",\"value\":\"Old text\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText value = dialog.findViewById(R.id.value);
        assertEquals("Old text", value.getText().toString());
        value.setText("New text");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Saving triggers closeTextarea with a JSON payload of the same name and the new value;
        // the prefix and the closing parenthesis are stripped to parse it.
        String sent = page(a).getLastLoadedUrl();
        String prefix = "javascript:Jockey.trigger(\"closeTextarea\", ";
        assertTrue(sent, sent.startsWith(prefix));
        JsonObject payload = JsonParser.parseString(sent.substring(prefix.length(), sent.length() - 1)).getAsJsonObject();
        assertEquals("scope", payload.get("name").getAsString());
        assertEquals("New text", payload.get("value").getAsString());
    }

    @Test
    public void failedRequestsShowTheirErrorAndLeaveTheEditorUsable() {
        Agreement draft = onServer(false, creator(null), TestSupport.block("Bob", "Roe", "bob@example.com"));
        Activity a = openAgreement(draft);
        // failNext makes the next matching request answer 500; leaving then shows the HTTP error
        // as a toast and the screen stays open.
        server.failNext("PATCH", "/v3/agreements/" + draft.getId(), 500);
        shadowOf(a).clickMenuItem(android.R.id.home);
        answer(a, "window.updateTerms()", "false");
        answer(a, "window.terms", "\"Old terms\"");
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        signAs(a, 0, null, null, null);
        AlertDialog dialog = openSendDialog(a);
        // The failed offer is the second toast, and the progress is removed so the screen takes
        // touches again.
        server.failNext("POST", "/v3/agreements/" + draft.getId() + "/offer", 500);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        answer(a, "window.updateTerms()", "false");
        answer(a, "window.terms", "\"Old terms\"");
        TestSupport.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse("the screen takes touches again", isBusy(a));
    }

    // ---- the app's screens, as the app opens them ----

    private Activity openTemplate(String templateId) {
        // Opens a template as the template list would, looking for its id in every folder the API
        // lists; an unknown id fails the test.
        for (Folder folder : ApiFactory.shakeApi().listFolders().toBlocking().first()) {
            for (Template template : folder.getTemplates()) {
                if (template.getId().equals(templateId)) {
                    Intent intent = ActivityShell.newIntent(RuntimeEnvironment.getApplication(), AgreementEditFragment.class);
                    AgreementEditFragment.putTemplateExtra(intent, template);
                    return Robolectric.buildActivity(ActivityShell.class, intent).setup().get();
                }
            }
        }
        throw new AssertionError("no template " + templateId);
    }

    private Activity openAgreement(Agreement agreement) {
        Intent intent = ActivityShell.newIntent(RuntimeEnvironment.getApplication(), AgreementEditFragment.class);
        AgreementEditFragment.putAgreementExtra(intent, agreement);
        return Robolectric.buildActivity(ActivityShell.class, intent).setup().get();
    }

    /**
     * Creates an agreement titled "Loan" with "Old terms" and the given blocks through the API,
     * and offers it when asked; either way it returns the server's copy with its id and
     * timestamps.
     */
    private static Agreement onServer(boolean offered, SignatureBlock... blocks) {
        Agreement agreement = new Agreement();
        agreement.setTitle("Loan");
        agreement.setText("Old terms");
        agreement.setSignatureBlocks(blocks);
        Agreement saved = ApiFactory.shakeApi().createAgreement(Collections.singletonMap("agreement", agreement))
                .toBlocking().first();
        return offered ? ApiFactory.shakeApi().offerAgreement(saved.getId()).toBlocking().first() : saved;
    }

    /**
     * The signed-in user's block marked as creator; a null URL leaves it unsigned, while a URL on
     * the server makes it signed.
     */
    private static SignatureBlock creator(String signatureUrl) {
        SignatureBlock block = TestSupport.block("Jane", "Doe", TestSupport.EMAIL);
        block.setIsCreator(true);
        block.setSignatureImageUrl(signatureUrl);
        return block;
    }

    /** Whether the block's image field points at an upload the server holds. */
    private boolean uploaded(JsonObject block, String field) {
        // A null image field is a JsonNull, not a primitive, and counts as not uploaded.
        if (!block.get(field).isJsonPrimitive()) return false;
        String url = block.get(field).getAsString();
        return server.upload(url.substring(url.lastIndexOf('/') + 1)) != null;
    }

    // ---- the page's side ----

    private static WebView web(Activity a) {
        return a.findViewById(R.id.documentWebview);
    }

    private static PageShadow page(Activity a) {
        return Shadow.extract(web(a));
    }

    /** The page raising a Jockey event: it loads the event's URL, which the app's client takes. */
    private static void pageEvent(Activity a, String type, String json) {
        // The payload goes URL-encoded in the query, and the app's client must claim the URL by
        // returning true for the event to count.
        String url = "jockey://event/" + type + (json == null ? "" : "?" + Uri.encode(json));
        assertTrue(page(a).getWebViewClient().shouldOverrideUrlLoading(web(a), url));
        idle();
    }

    /** The page answering the script the app evaluated last. */
    private static void answer(Activity a, String script, String value) {
        // Checking the script pins which question the app is waiting on, so answers given out of
        // order fail here.
        assertEquals(script, page(a).getLastEvaluatedJavascript());
        page(a).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        idle();
    }

    private static String trigger(String event) {
        return "javascript:Jockey.trigger(\"" + event + "\", null)";
    }

    /** The page finishing its load; returns what the app then pushed with setAgreement(...). */
    private static JsonObject loadPage(Activity a) {
        // After the load the app sends setAgreement and then the two do-not-show triggers, so the
        // JSON push is the third URL from the end.
        page(a).getWebViewClient().onPageFinished(web(a), page(a).getLastLoadedUrl());
        List<String> sent = page(a).sent;
        assertEquals(trigger("do-not-show-subnav"), sent.get(sent.size() - 2));
        assertEquals(trigger("do-not-show-start"), sent.get(sent.size() - 1));
        return setAgreementArg(sent.get(sent.size() - 3));
    }

    private static JsonObject setAgreementArg(String url) {
        String prefix = "javascript:setAgreement(";
        assertTrue(url, url.startsWith(prefix));
        // Strips "javascript:setAgreement(" and the final ")" to leave the JSON argument.
        return JsonParser.parseString(url.substring(prefix.length(), url.length() - 1)).getAsJsonObject();
    }

    private static void tapPage(Activity a) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        web(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        web(a).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    // ---- the user's side ----

    private static View block(Activity a, int index) {
        // The blocks are the signature panel's children in order, with the creator's first here.
        return ((ViewGroup) a.findViewById(R.id.signature_view)).getChildAt(index);
    }

    private static boolean isSigned(Activity a, int index) {
        return block(a, index).findViewById(R.id.block_signed).getVisibility() == View.VISIBLE;
    }

    private static AlertDialog tapBlock(Activity a, int index) {
        block(a, index).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the block's dialog, fills the given fields (null keeps what it shows), takes the photo
     *  when asked for one, signs and saves. */
    private static void signAs(Activity a, int index, String first, String last, String email) {
        AlertDialog dialog = tapBlock(a, index);
        if (first != null) setField(dialog, R.id.et_nameFirst, first);
        if (last != null) setField(dialog, R.id.et_nameLast, last);
        if (email != null) setField(dialog, R.id.et_emailAddress, email);
        // Only a dialog that shows the photo section needs a photo before saving.
        if (dialog.findViewById(R.id.signature_photo_section).getVisibility() == View.VISIBLE) takePhoto(a, dialog);
        drawAndSave(dialog);
        // A dialog still open means the save was refused, and the latest toast then becomes the
        // failure message.
        assertFalse(ShadowToast.getTextOfLatestToast(), dialog.isShowing());
    }

    private static void drawAndSave(AlertDialog dialog) {
        View pad = dialog.findViewById(R.id.gesture_signaturepad);
        // The pad must have a laid-out size, or the strokes below would fall outside it.
        assertTrue("the signature pad is laid out", pad.getWidth() > 0 && pad.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // One down, two moves and an up draw a single stroke across the pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 30, 0));
        save(dialog);
    }

    private static void save(AlertDialog dialog) {
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static String field(AlertDialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    private static void setField(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The camera writes its photo to the file the app named; the result then comes back. */
    private static void takePhoto(Activity a, AlertDialog dialog) {
        dialog.findViewById(R.id.signature_photo_overlay).performClick();
        // The app starts the camera for a result with a file URI in EXTRA_OUTPUT; the test writes
        // a 96 by 96 PNG there and returns RESULT_OK, as a camera would.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static AlertDialog openSendDialog(Activity a) {
        a.findViewById(R.id.btn_send_for_signature).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** While the progress shows, the window takes no touches. */
    private static boolean isBusy(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    /** The device's back key, pressed and released. */
    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        // Runs only the work already posted to the main looper; replies that arrive later from the
        // network need TestSupport.await.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
