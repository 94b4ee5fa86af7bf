/*
 * Model of an agreement whose snake_case field names match JSON keys under Gson's default naming,
 * with pdfUrl mapped explicitly, and whose values are mostly kept as raw strings. The status
 * string maps to AgreementStatus, and getDateForAgreementStatus picks the timestamp that matches
 * that status. getWithDetails and getDateTimeLocalPretty compute a display string once and cache
 * it in a field, so later changes to the source data do not refresh them. isSame compares two
 * agreements field by field and folds each side's signature blocks into one string through
 * SignatureBlock.generateHash.
 */
package com.jalvovo.android.model;

import com.google.gson.annotations.SerializedName;
import com.jalvovo.android.util.DialogUtils;

import java.text.ParseException;

public class Agreement extends ShakeBaseModel {

    private String created_at;
    private String id;
    private String status;
    private String title;
    private String updated_at;
    private String text;
    private String drafted_at;
    private String offered_at;
    private String accepted_at;
    private String icon_image_url;
    private String logo_image_url;
    /**
     * Cache for getWithDetails. Null means it has not been computed yet, and once set it is
     * returned as is, even for a different user id.
     */
    private String with_details;
    /**
     * Cache for getDateTimeLocalPretty, recomputed only while it is empty.
     */
    private String currentLocalDateTimePretty;
    private User user;

    private SignatureBlock[] signature_blocks;
    private String custom_template_id;
    private String primary_color;
    private String secondary_color;

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @SerializedName("pdf_url")
    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(final String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    /**
     * Pairs the lowercase API value with a display label. OFFERED displays as Pending and ACCEPTED
     * as Completed.
     */
    public enum AgreementStatus {
        DRAFT("draft", "Draft"),
        OFFERED("offered", "Pending"),
        ACCEPTED("accepted", "Completed");
        private String apiName;
        private String readableName;

        AgreementStatus(final String apiName, final String readableName) {
            this.apiName = apiName;
            this.readableName = readableName;
        }

        public final String getApiName() {
            return apiName;
        }

        public final String getReadableName() {
            return readableName;
        }

        /**
         * Upper-cases the API value and looks the constant up by name, so offered becomes OFFERED.
         * An unknown value makes valueOf throw IllegalArgumentException, and null throws
         * NullPointerException.
         */
        public static AgreementStatus typeToEnum(final String type) {
            return valueOf(type.toUpperCase());
        }
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(final String createdAt) {
        created_at = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Derives the enum from the raw status string on each call. See typeToEnum for unrecognised
     * values.
     */
    public AgreementStatus getStatusType() {
        return AgreementStatus.typeToEnum(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public SignatureBlock[] getSignatureBlocks() {
        return signature_blocks;
    }

    public void setSignatureBlocks(final SignatureBlock[] signatureBlocks) {
        signature_blocks = signatureBlocks;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(final String updatedAt) {
        updated_at = updatedAt;
    }

    public String getLogoUrl() {
        return logo_image_url;
    }

    public void setLogoUrl(final String logoUrl) {
        logo_image_url = logoUrl;
    }

    /**
     * getIconUrl/setIconUrl and getIconImageUrl/setIconImageUrl both read and write
     * icon_image_url.
     */
    public String getIconUrl() {
        return icon_image_url;
    }

    public void setIconUrl(final String iconUrl) {
        icon_image_url = iconUrl;
    }

    public String getCustomTemplateId() {
        return custom_template_id;
    }

    public void setCustomTemplateId(final String customTemplateId) {
        custom_template_id = customTemplateId;
    }

    /**
     * Adds a leading hash to the stored value, so ff0000 is returned as #ff0000.
     */
    public String getPrimaryColor() {
        return "#" + primary_color;
    }

    public void setPrimaryColor(final String primaryColor) {
        primary_color = primaryColor;
    }

    public String getSecondaryColor() {
        return "#" + secondary_color;
    }

    public void setSecondaryColor(final String secondaryColor) {
        secondary_color = secondaryColor;
    }

    public String getDraftedAt() {
        return drafted_at;
    }

    public void setDraftedAt(final String draftedAt) {
        drafted_at = draftedAt;
    }

    public String getOfferedAt() {
        return offered_at;
    }

    public void setOfferedAt(final String offeredAt) {
        offered_at = offeredAt;
    }

    public String getAcceptedAt() {
        return accepted_at;
    }

    public void setAcceptedAt(final String acceptedAt) {
        accepted_at = acceptedAt;
    }

    public String getIconImageUrl() {
        return icon_image_url;
    }

    public void setIconImageUrl(final String iconImageUrl) {
        icon_image_url = iconImageUrl;
    }

    /**
     * Matches the status case-sensitively: draft uses drafted_at, offered uses offered_at and
     * accepted uses accepted_at. If the status matches none of these, or the matching timestamp is
     * null, it falls back to updated_at. For example, status offered with a null offered_at
     * returns updated_at.
     */
    public String getDateForAgreementStatus() {
        String stamp = null;

        if ("draft".equals(status) && (getDraftedAt() != null)) {
            stamp = getDraftedAt();
        } else if ("offered".equals(status) && (getOfferedAt() != null)) {
            stamp = getOfferedAt();
        } else if ("accepted".equals(status) && (getAcceptedAt() != null)) {
            stamp = getAcceptedAt();
        } else {
            stamp = getUpdatedAt();
        }

        return stamp;
    }

    /**
     * Joins the names of the other signers with " + " after a leading "with ". For example, blocks
     * for A One, the current user and B Two give "with A One + B Two". If no block qualifies, the
     * result is empty. The signature blocks must be set on the first call, because the result is
     * cached after that.
     */
    public String getWithDetails(final String currentUserId) {
        if (with_details == null) {
            final SignatureBlock[] blocks = getSignatureBlocks();
            String with = "";

            for (final SignatureBlock block : blocks) {
                // If a signature block is for the current user or doesn't have a valid name, do not add it.
                if ((block.getUser() != null) && block.getUser().getId().equals(currentUserId)
                        || (DialogUtils.isEmpty(block.getFirstName()) || DialogUtils.isEmpty(block.getLastName()))) {
                    continue;
                }

                final int length = with.length();
                // Adds the separator only between names, never before the first one.
                if (length > 0) {
                    with += " + ";
                }
                with += block.getFirstName() + " " + block.getLastName();
            }

            // An empty join becomes the empty string rather than a bare "with ".
            with_details = DialogUtils.isEmpty(with) ? "" : "with " + with;

        }

        return with_details;
    }

    /**
     * Formats updated_at through DialogUtils.formatDate on first use. If that throws
     * ParseException, the exception propagates and the cache stays empty, so the next call tries
     * again.
     */
    public String getDateTimeLocalPretty() throws ParseException {
        if (DialogUtils.isEmpty(currentLocalDateTimePretty)) {
            currentLocalDateTimePretty = DialogUtils.formatDate(getUpdatedAt());
        }
        return currentLocalDateTimePretty;

    }

    /**
     * Compares the current instance with an other instance of {@link Agreement}
     *
     */
    public boolean isSame(final Agreement otherAgreement) {

        boolean isSame = false;

        // This instance's getters must return non-null values, since equalsIgnoreCase is called on
        // them. A null value on the other agreement simply compares unequal.
        if (getUpdatedAt().equalsIgnoreCase(otherAgreement.getUpdatedAt())
                && getCreatedAt().equalsIgnoreCase(otherAgreement.getCreatedAt())
                && getTitle().equalsIgnoreCase(otherAgreement.getTitle()) && getStatus()
                .equalsIgnoreCase(otherAgreement.getStatus())) {
            isSame = true;
        }

        // Text is compared only after the cheaper fields agree.
        if (isSame) {
            isSame = getText().equalsIgnoreCase(otherAgreement.getText());
        }

        // Short-circuits when isSame is already false, so blocks are hashed only if everything
        // else matched. Because the hashes are concatenated in array order, the same blocks in a
        // different order usually compare unequal.
        if (isSame && getSignatureBlocksHash(getSignatureBlocks())
                .equalsIgnoreCase(getSignatureBlocksHash(otherAgreement.getSignatureBlocks()))) {
            isSame = true;
        } else {
            isSame = false;
        }

        return isSame;
    }

    /**
     * Generates a single String by calling the generateHash() method for each SignatureBlock and appending to a single
     * string.
     */
    private static String getSignatureBlocksHash(final SignatureBlock[] blocks) {
        String hashedBlocks = "";

        // Null entries add nothing, so [A, null] and [A] give the same string. The array itself
        // must be non-null.
        for (final SignatureBlock block : blocks) {
            if (block != null) {
                hashedBlocks += block.generateHash();
            }
        }

        return hashedBlocks;
    }
}
