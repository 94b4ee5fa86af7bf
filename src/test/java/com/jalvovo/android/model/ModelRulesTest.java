/*
 * Checks the agreement model rules on plain objects, with no screens involved. The rules covered
 * are how a template becomes signature blocks, when a block is complete or saveable, what copying
 * edits between blocks keeps, the list-row text and status date of an agreement, and how signature
 * requests compare. Objects are either built with setters or parsed from JSON through the shared
 * GsonHolder instance, so the JSON keys used here are the serialized names the models are read
 * with.
 */
package com.jalvovo.android.model;

import com.jalvovo.android.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.model.SignatureBlock.SignatureStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The model rules the agreement screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void templateClonePutsTheCreatorBlockFirstThenBlankSignees() {
        // The user carries only an id, which the creator block is expected to take over as its
        // user id.
        User user = GsonHolder.gson.fromJson("{\"id\":\"user-1\"}", User.class);
        Template template = new Template();
        template.setCreator_signature_required(true);
        template.setCreator_photo_image_required(true);
        template.setSignee_count(2);

        // Worked case: creator signature required plus signee_count 2 gives 3 blocks. The creator
        // block is at index 0, followed by two blank signee blocks.
        SignatureBlock[] blocks = template.cloneToAgreement(user).getSignatureBlocks();
        assertEquals(3, blocks.length);
        assertTrue(blocks[0].getIsCreator() && blocks[0].isPhotoRequired());
        assertEquals("user-1", blocks[0].getUserId());
        for (int i = 1; i < 3; i++) {
            // The creator photo flag reaches only the creator block, because the signee photo flag
            // is still false here.
            assertFalse(blocks[i].getIsCreator() || blocks[i].isPhotoRequired());
            assertNull(blocks[i].getUserId());
        }

        // With the creator block dropped and a null user, only signee_count blocks remain. The
        // signee photo flag now marks each of them, while the creator photo flag, still true, has
        // no block to apply to.
        template.setCreator_signature_required(false);
        template.setSignee_photo_image_required(true);
        blocks = template.cloneToAgreement(null).getSignatureBlocks();
        assertEquals(2, blocks.length);
        assertTrue(!blocks[0].getIsCreator() && blocks[0].isPhotoRequired() && blocks[1].isPhotoRequired());
    }

    @Test
    public void signatureBlockIsCompleteWithNamesEmailAndASignatureAndSaveableOnlyWhenEdited() {
        SignatureBlock block = TestSupport.block("Ann", "Lee", "ann@example.com");
        // Names and email are present but there is no signature yet, so the status is INCOMPLETE.
        assertEquals(SignatureStatus.INCOMPLETE, block.evaluateForSignatureStatus());
        block.setSignatureImage(new byte[]{1});
        assertEquals(SignatureStatus.COMPLETE, block.evaluateForSignatureStatus());
        // Either image bytes or an image URL counts as a signature; the bytes are cleared here to
        // show the URL alone is enough.
        block.setSignatureImage(null);
        block.setSignatureImageUrl("http://example.com/sig.png");
        assertEquals(SignatureStatus.COMPLETE, block.evaluateForSignatureStatus());
        // An empty email string counts as missing, not only a null one.
        block.setEmail("");
        assertEquals(SignatureStatus.INCOMPLETE, block.evaluateForSignatureStatus());

        // The email is already empty at this point, yet setting the dirty flag makes the block
        // saveable. Clearing the last name then takes that away again.
        assertFalse(block.isSaveable());
        block.setIsDirty(true);
        assertTrue(block.isSaveable());
        block.setLastName("");
        assertFalse(block.isSaveable());
    }

    @Test
    public void signatureBlockUpdateCopiesTheEditsButKeepsIdentity() {
        // The target is parsed from JSON so that it holds an id, a creator flag and a user id that
        // the edits must not overwrite.
        SignatureBlock target = GsonHolder.gson.fromJson(
                "{\"id\":\"b-1\",\"is_creator\":true,\"user_id\":\"user-1\",\"first_name\":\"Old\"}", SignatureBlock.class);
        SignatureBlock edited = TestSupport.block("Ann", "Lee", "ann@example.com");
        edited.setSignatureImage(new byte[]{7});
        edited.setIsDirty(true);

        target.update(edited);
        // The full name joins first and last name with one space, giving "Ann Lee".
        assertEquals("Ann Lee", target.constructFullName());
        assertEquals("ann@example.com", target.getEmail());
        assertEquals(7, target.getSignatureImage()[0]);
        assertTrue(target.getIsDirty());
        // The identity fields keep the values parsed into the target, while names, email, image
        // and dirty flag come from the edited block.
        assertEquals("b-1", target.getId());
        assertEquals("user-1", target.getUserId());
        assertTrue(target.getIsCreator());
    }

    @Test
    public void agreementListRowDetailsAndDate() {
        // Five blocks: Jane Doe linked to user-1, Ann Lee, a block with an empty first name and
        // last name Kim, an empty block, and Bo Kim linked to user-2.
        Agreement agreement = GsonHolder.gson.fromJson("{\"status\":\"offered\",\"updated_at\":\"U\",\"drafted_at\":\"D\","
                + "\"accepted_at\":\"A\",\"signature_blocks\":["
                + "{\"first_name\":\"Jane\",\"last_name\":\"Doe\",\"user\":{\"id\":\"user-1\"}},"
                + "{\"first_name\":\"Ann\",\"last_name\":\"Lee\"},{\"first_name\":\"\",\"last_name\":\"Kim\"},{},"
                + "{\"first_name\":\"Bo\",\"last_name\":\"Kim\",\"user\":{\"id\":\"user-2\"}}]}", Agreement.class);
        // Traced for viewer user-1: Jane Doe is left out as the viewer, and so are the
        // empty-first-name block and the empty block. The rest are joined as "with Ann Lee + Bo
        // Kim".
        assertEquals("with Ann Lee + Bo Kim", agreement.getWithDetails("user-1"));
        Agreement alone = GsonHolder.gson.fromJson("{\"signature_blocks\":[{\"first_name\":\"Jane\","
                + "\"last_name\":\"Doe\",\"user\":{\"id\":\"user-1\"}},{}]}", Agreement.class);
        // When no other named signer remains, the result is an empty string, without the "with "
        // prefix.
        assertEquals("", alone.getWithDetails("user-1"));

        // offered gives updated_at, draft gives drafted_at and accepted gives accepted_at. Any
        // other status, such as archived, falls back to updated_at.
        assertEquals("U", agreement.getDateForAgreementStatus());
        agreement.setStatus("draft");
        assertEquals("D", agreement.getDateForAgreementStatus());
        agreement.setStatus("accepted");
        assertEquals("A", agreement.getDateForAgreementStatus());
        agreement.setStatus("archived");
        assertEquals("U", agreement.getDateForAgreementStatus());
    }

    @Test
    public void signatureRequestsAreOneSetEntryPerEmail() {
        // A HashSet shows which requests count as equal through equals and hashCode.
        Set<SignatureRequest> requests = new HashSet<>();
        requests.add(new SignatureRequest(TestSupport.block("Ann", "Lee", "ann@example.com")));
        requests.add(new SignatureRequest(TestSupport.block("Annie", "L", "ann@example.com")));
        requests.add(new SignatureRequest(TestSupport.block("Bo", "Kim", "bo@example.com")));
        // Three adds but only 2 entries: Ann Lee and Annie L share an email, so equality goes by
        // email and ignores the names.
        assertEquals(2, requests.size());
        // A request made with the no-arg constructor and only an email still matches an entry
        // built from a block.
        SignatureRequest typed = new SignatureRequest();
        typed.setEmail("bo@example.com");
        assertTrue(requests.contains(typed));
    }
}
