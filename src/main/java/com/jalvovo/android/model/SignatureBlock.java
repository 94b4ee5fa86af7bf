/*
 * Model of one signer's block on an agreement. It holds names, contact details, image URLs and a
 * creator flag, plus transient byte arrays for locally captured signature and photo images and a
 * transient dirty flag. The bitmap accessors convert between Bitmap and PNG-compressed bytes, so
 * images are held as bytes and read back as bitmaps. evaluateForSignatureStatus,
 * isUserPhotoReadyForUpload and isSaveable derive readiness checks from these fields. generateHash
 * builds the string that Agreement.isSame compares, and update copies most fields in from another
 * block.
 */
package com.jalvovo.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvovo.android.util.DialogUtils;

import java.io.ByteArrayOutputStream;

public class SignatureBlock extends ShakeBaseModel implements Comparable<SignatureBlock> {

    private static final long serialVersionUID = 2L;

    private String id;
    private String signature_image_url;
    private String status;
    private String updated_at;
    private boolean photo_required;
    private String photo_image_url;
    private String first_name;
    private String last_name;
    private String title;
    private String company;
    private String email;
    private String created_at;
    private boolean is_creator;
    private String full_name;
    private String user_id;
    private User user;
    /**
     * Locally held image bytes, PNG when set through the bitmap setters. They are transient, so
     * Gson's default settings leave them out of JSON.
     */
    private transient byte[] signature_image;
    private transient byte[] photo_image;

    /**
     * Changed only by setIsDirty or update. isSaveable requires it to be true.
     */
    private transient boolean is_dirty = false;

    public enum SignatureStatus {
        INCOMPLETE, COMPLETE
    }

    public SignatureBlock() {
    }

    /**
     * Marks whether the user has edited this block; only a dirty block is considered saveable.
     */
    public void setIsDirty(final boolean isDirty) {
        this.is_dirty = isDirty;
    }

    /**
     * @return boolean for dirty status.
     */
    public boolean getIsDirty() {
        return is_dirty;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getSignatureImageUrl() {
        return signature_image_url;
    }

    public void setSignatureImageUrl(final String signatureImageUrl) {
        signature_image_url = signatureImageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public void setUpdatedAt(final String updatedAt) {
        updated_at = updatedAt;
    }

    public boolean isPhotoRequired() {
        return photo_required;
    }

    public void setPhotoRequired(final boolean photoRequired) {
        photo_required = photoRequired;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public String getPhotoImageUrl() {
        return photo_image_url;
    }

    public void setPhotoImageUrl(final String photoImageUrl) {
        photo_image_url = photoImageUrl;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(final String createdAt) {
        created_at = createdAt;
    }

    public boolean getIsCreator() {
        return is_creator;
    }

    public void setIsCreator(final boolean isCreator) {
        is_creator = isCreator;
    }

    /**
     * Orders blocks by id. Ids that are equal ignoring case compare as 0; otherwise the
     * case-sensitive compareTo decides. For example, a1 against A1 gives 0, but a1 against B1 is
     * positive because a sorts after B. Both ids must be non-null.
     */
    @Override
    public int compareTo(final SignatureBlock toCompare) {
        int view = 0;
        if (!getId().equalsIgnoreCase(toCompare.getId())) {
            view = getId().compareTo(toCompare.getId());
        }
        return view;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(final String lastName) {
        last_name = lastName;
    }

    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(final String firstName) {
        first_name = firstName;
    }

    /**
     * Joins whichever of the two names are non-null with a space, then trims. For example, first
     * name A with a null last name gives A, and a null first name with last name B gives B once
     * the leading space is trimmed. The full_name field is not consulted.
     */
    public String constructFullName() {
        String constructedString = "";

        if (this.first_name != null) {
            constructedString = this.first_name;
        }

        if (this.last_name != null) {
            constructedString += (" " + this.last_name);
        }
        constructedString = constructedString.trim();
        return constructedString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(final String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public byte[] getSignatureImage() {
        return this.signature_image;
    }

    /**
     * Decodes the stored bytes on every call. Returns null when no bytes are stored or when
     * BitmapFactory cannot decode them.
     */
    public Bitmap getSignatureImageBitmap() {
        return convertStringToBitmap(this.signature_image);
    }

    public void setSignatureImage(final byte[] signatureImage) {
        signature_image = signatureImage;
    }

    /**
     * Stores the bitmap as PNG bytes. A null bitmap clears the stored bytes.
     */
    public void setSignatureImageBitmap(final Bitmap signatureImage) {
        this.signature_image = convertBitmapToString(signatureImage);
    }

    public byte[] getPhotoImage() {
        return photo_image;
    }

    public Bitmap getPhotoImageBitmap() {
        return convertStringToBitmap(this.photo_image);
    }

    public void setPhotoImage(final byte[] photoImage) {
        photo_image = photoImage;
    }

    public void setPhotoImageBitmap(final Bitmap photo_image) {
        this.photo_image = convertBitmapToString(photo_image);
    }

    public String getUserId() {
        return user_id;
    }

    public void setUserId(final String id) {
        user_id = id;
    }

    /**
     * Returns PNG bytes. PNG is lossless, so Android ignores the quality argument of 50.
     */
    private byte[] convertBitmapToString(final Bitmap in) {

        byte[] encodedBitmap = null;

        if (in == null) {
            return null;
        } else {
            final ByteArrayOutputStream bao = new ByteArrayOutputStream();

            in.compress(Bitmap.CompressFormat.PNG, 50, bao);
            encodedBitmap = bao.toByteArray();
        }

        return encodedBitmap;
    }

    /**
     * Decodes the whole array from offset 0 to its full length.
     */
    private Bitmap convertStringToBitmap(final byte[] in) {
        Bitmap decodedBitmap = null;

        if (in == null) {
            return null;
        } else {
            decodedBitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
        }
        return decodedBitmap;
    }

    /**
     * Plain concatenation rather than a digest, so null fields appear as the text null. Email,
     * status, updated_at and the image bytes are left out, so blocks that differ only in those
     * fields produce the same string.
     */
    public String generateHash() {
        return id + created_at + first_name + last_name + full_name + company + title
                + photo_image_url + signature_image_url;
    }

    /**
     * Returns INCOMPLETE when first name, last name or email is empty, or when there is neither a
     * signature URL nor stored signature bytes; otherwise COMPLETE. For example, names and email
     * set with only captured signature bytes gives COMPLETE. The status field is not read.
     */
    public SignatureBlock.SignatureStatus evaluateForSignatureStatus() {

        boolean needsUpdate = false;

        if (DialogUtils.isEmpty(this.first_name) || DialogUtils.isEmpty(this.last_name) || DialogUtils.isEmpty(this.email)) {
            needsUpdate = true;
        }

        if (DialogUtils.isEmpty(this.signature_image_url) && this.signature_image == null) {
            needsUpdate = true;
        }

        return needsUpdate ? SignatureBlock.SignatureStatus.INCOMPLETE : SignatureBlock.SignatureStatus.COMPLETE;
    }

    /**
     * Photo is required if the signature block requires it and the user has provided a signature.
     * 
     * @return boolean is ready.
     */
    public boolean isUserPhotoReadyForUpload() {
        final boolean hasPhotoURL = (this.photo_image_url != null) ? true : false;
        final boolean hasPhoto = (this.photo_image != null) ? true : false;
        final boolean hasSignature = (this.signature_image != null) ? true : false;

        // False only when a photo is required, signature bytes exist, and there are neither photo
        // bytes nor a non-null photo URL. Every other combination returns true.
        return !this.photo_required || !hasSignature || hasPhoto || hasPhotoURL ? true : false;
    }

    /**
     * A signatureBlock is save-able if the malformed signature block is error checked and must be dirty (user input).
     * 
     * @return boolean yes can save if dirty and no errors present.
     */
    public boolean isSaveable() {

        // Both names must be non-empty and the block must be dirty. For example, a dirty block
        // with an empty last name is not saveable.
        return (DialogUtils.isEmpty(this.first_name) || DialogUtils.isEmpty(this.last_name) || !this.is_dirty) ? false : true;
    }

    /**
     * Overwrites fields from toUpdate, nulls and the dirty flag included. id, user, user_id,
     * is_creator and full_name keep their current values. The byte arrays are shared by reference,
     * not copied.
     */
    public void update(final SignatureBlock toUpdate) {
        this.setCompany(toUpdate.getCompany());
        this.setCreatedAt(toUpdate.getCreatedAt());
        this.setFirstName(toUpdate.getFirstName());
        this.setLastName(toUpdate.getLastName());
        this.setPhotoRequired(toUpdate.isPhotoRequired());
        this.setTitle(toUpdate.getTitle());
        this.setUpdatedAt(toUpdate.getUpdatedAt());
        this.setEmail(toUpdate.getEmail());
        this.setStatus(toUpdate.getStatus());
        this.setPhotoImageUrl(toUpdate.getPhotoImageUrl());
        this.setSignatureImageUrl(toUpdate.getSignatureImageUrl());
        this.setPhotoImage(toUpdate.getPhotoImage());
        this.setSignatureImage(toUpdate.getSignatureImage());
        this.setIsDirty(toUpdate.getIsDirty());
    }
}
