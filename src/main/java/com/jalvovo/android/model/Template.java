/*
 * Holds one agreement template's settings and turns them into a new Agreement for a given user.
 * The fields have plain getters and setters, except that the two color getters add a leading "#"
 * to the stored value. cloneToAgreement reads every value through those getters, so colors reach
 * the Agreement already prefixed. It builds the signature blocks from the creator flags, the photo
 * flags and the signee count.
 */
package com.jalvovo.android.model;

import java.util.ArrayList;
import java.util.List;

public class Template extends ShakeBaseModel {

    private String id;
    private String name;
    private String group;
    private String content;
    private String agreement_title;
    private boolean creator_photo_image_required;
    private boolean creator_signature_required;
    /**
     * Number of signature blocks without a user id that cloneToAgreement appends after any creator
     * block.
     */
    private int signee_count;
    private boolean signee_photo_image_required;

    private String summary;
    private String primary_color;
    private String secondary_color;
    private String icon_image_url;
    private boolean wizard_mode_ready;

    public String getId() {

        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getGroup() {

        return group;
    }

    public void setGroup(String group) {

        this.group = group;
    }

    public String getContent() {

        return content;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public String getAgreement_title() {

        return agreement_title;
    }

    public void setAgreement_title(String agreement_title) {

        this.agreement_title = agreement_title;
    }

    public boolean isCreator_photo_image_required() {

        return creator_photo_image_required;
    }

    public void setCreator_photo_image_required(boolean creator_photo_image_required) {

        this.creator_photo_image_required = creator_photo_image_required;
    }

    public boolean isCreator_signature_required() {

        return creator_signature_required;
    }

    public void setCreator_signature_required(boolean creator_signature_required) {

        this.creator_signature_required = creator_signature_required;
    }

    public int getSignee_count() {

        return signee_count;
    }

    public void setSignee_count(int signee_count) {

        this.signee_count = signee_count;
    }

    public boolean isSignee_photo_image_required() {

        return signee_photo_image_required;
    }

    public void setSignee_photo_image_required(boolean signee_photo_image_required) {

        this.signee_photo_image_required = signee_photo_image_required;
    }

    public String getSummary() {

        return summary;
    }

    public void setSummary(String summary) {

        this.summary = summary;
    }

    /**
     * Prefixes the stored value, so a stored "1a2b3c" returns "#1a2b3c". The setter stores its
     * argument as given, so passing this getter's result back in would produce "##1a2b3c".
     */
    public String getPrimaryColor() {

        return "#" + primary_color;
    }

    public void setPrimaryColor(String primary_color) {

        this.primary_color = primary_color;
    }

    /**
     * Uses the same "#" prefixing and setter rule as getPrimaryColor.
     */
    public String getSecondaryColor() {

        return "#" + secondary_color;
    }

    public void setSecondaryColor(String secondary_color) {

        this.secondary_color = secondary_color;
    }

    public String getIconImageUrl() {

        return icon_image_url;
    }

    public void setIconImageUrl(String icon_image_url) {

        this.icon_image_url = icon_image_url;
    }

    public boolean getWizardModeReady() {

        return wizard_mode_ready;
    }

    public void setWizardModeReady(boolean wizard_mode_ready) {

        this.wizard_mode_ready = wizard_mode_ready;
    }

    /**
     * Copies the content, title, icon and prefixed colors into a new Agreement and records this
     * template's id as its custom template id. The user is always attached, but user.getId() is
     * read only when a creator signature is required.
     */
    public Agreement cloneToAgreement(User user) {

        Agreement agreement = new Agreement();
        agreement.setText(getContent());
        agreement.setTitle(getAgreement_title());
        agreement.setCustomTemplateId(getId());
        agreement.setIconImageUrl(getIconImageUrl());
        agreement.setUser(user);
        agreement.setPrimaryColor(getPrimaryColor());
        agreement.setSecondaryColor(getSecondaryColor());
        List<SignatureBlock> signees = new ArrayList<>();
        // When a creator signature is required, the creator's block always comes first. It is the
        // only block given a user id and marked as creator, and it carries the creator photo flag.
        if (isCreator_signature_required()) {
            SignatureBlock signatureBlock = new SignatureBlock();
            signatureBlock.setUserId(user.getId());
            signatureBlock.setIsCreator(true);
            signatureBlock.setPhotoRequired(isCreator_photo_image_required());
            signees.add(signatureBlock);
        }
        // Every signee block gets the same signee photo flag and no user id.
        for (int i = 0; i < getSignee_count(); i++) {
            SignatureBlock signatureBlock = new SignatureBlock();
            signatureBlock.setPhotoRequired(isSignee_photo_image_required());
            signees.add(signatureBlock);
        }
        // The array sized by getSignee_count() fits exactly only when there is no creator block.
        // With one, toArray allocates a larger array, so a count of 2 plus a creator signature
        // yields 3 blocks, creator first.
        agreement.setSignatureBlocks(signees.toArray(new SignatureBlock[getSignee_count()]));
        return agreement;
    }
}
