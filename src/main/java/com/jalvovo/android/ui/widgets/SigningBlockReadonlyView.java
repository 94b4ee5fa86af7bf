/*
 * Read-only display of one signature block, with an unsigned and a signed layout that carry the
 * same name, title, company and photo, plus placeholder default views. setSignatureBlock merges
 * user-entity values with non-empty block values, picks the signature image, the optional photo
 * and which layout shows, then switches each value view or its placeholder. The signature image
 * decides the layout: a bitmap or a non-empty URL shows the signed layout, and anything else shows
 * the unsigned one. hideDefaults, fixed at construction, suppresses the placeholders.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.model.User;

public final class SigningBlockReadonlyView extends LinearLayout {

    /**
     * When true, an empty value shows neither its text nor its placeholder.
     */
    boolean hideDefaults = false;
    /**
     * Stored for callers only; nothing in this class reads it.
     */
    int signatureBlockIndex;
    SignatureBlock signatureBlock;
    View unsignedBlock;
    View signedBlock;
    ImageView signatureImageView;
    TextView unsignedNameView;
    TextView unsignedTitleView;
    TextView unsignedCompanyView;
    TextView signedNameView;
    TextView signedTitleView;
    TextView signedCompanyView;
    TextView unsignedNameDefaultView;
    TextView unsignedTitleDefaultView;
    TextView unsignedCompanyDefaultView;
    TextView signedNameDefaultView;
    TextView signedTitleDefaultView;
    TextView signedCompanyDefaultView;
    WidgetUserPhoto signedUserPhoto;
    WidgetUserPhoto unsignedUserPhoto;
    private Context context;

    /**
     * Constructor
     */
    public SigningBlockReadonlyView(Context ctx, boolean hideDefaults) {
        super(ctx);
        // Create and configure a LayoutInflater
        LayoutInflater.from(ctx).inflate(R.layout.widget_signing_block_readonly, this);
        this.context = ctx;
        unsignedBlock = findViewById(R.id.block_unsigned);
        signedBlock = findViewById(R.id.block_signed);
        signatureImageView = findViewById(R.id.iv_unsigned_signature);
        unsignedNameView = findViewById(R.id.tv_unsigned_name);
        unsignedTitleView = findViewById(R.id.tv_unsigned_title);
        unsignedCompanyView = findViewById(R.id.tv_unsigned_company);
        signedNameView = findViewById(R.id.tv_signed_name);
        signedTitleView = findViewById(R.id.tv_signed_title);
        signedCompanyView = findViewById(R.id.tv_signed_company);
        unsignedNameDefaultView = findViewById(R.id.tv_unsigned_nameDEFAULT);
        unsignedTitleDefaultView = findViewById(R.id.tv_unsigned_titleDEFAULT);
        unsignedCompanyDefaultView = findViewById(R.id.tv_unsigned_companyDEFAULT);
        signedNameDefaultView = findViewById(R.id.tv_signed_nameDEFAULT);
        signedTitleDefaultView = findViewById(R.id.tv_signed_titleDEFAULT);
        signedCompanyDefaultView = findViewById(R.id.tv_signed_companyDEFAULT);

        signedUserPhoto = findViewById(R.id.user_photo_signed);
        unsignedUserPhoto = findViewById(R.id.user_photo_unsigned);

        // The view starts in the unsigned state until setSignatureBlock or setSignatureImage
        // chooses otherwise.
        signedBlock.setVisibility(View.INVISIBLE);
        unsignedBlock.setVisibility(View.VISIBLE);
        this.hideDefaults = hideDefaults;
    }

    public SigningBlockReadonlyView(Context ctx) {
        // Placeholders are shown by default.
        this(ctx, false);
    }

    public final int getSignatureBlockIndex() {
        return signatureBlockIndex;
    }

    public final void setSignatureBlockIndex(int signatureBlockIndex) {
        this.signatureBlockIndex = signatureBlockIndex;
    }

    public final void setSignatureBlock(SignatureBlock signatureBlock) {

        this.signatureBlock = signatureBlock;

        String nameFull = "";
        String company = "";
        String title = "";

        // Values begin as "" and take the user's values when a user is linked; a null user field
        // is shown as empty by setText.
        User signingUser = signatureBlock.getUser();

        // set values from user entity, if any
        if (signingUser != null) {
            nameFull = signingUser.constructFullName();
            company = signingUser.getCompany();
            title = signingUser.getPosition();
        }

        // set values from signature block, if any
        if (!TextUtils.isEmpty(signatureBlock.constructFullName())) {
            // Each block value replaces the user's only when it is non-empty; for example, user
            // position "Lead" with block title "Chair" shows "Chair", but an empty block title
            // keeps "Lead".
            nameFull = signatureBlock.constructFullName();
        }
        if (!TextUtils.isEmpty(signatureBlock.getCompany())) {
            company = signatureBlock.getCompany();
        }
        if (!TextUtils.isEmpty(signatureBlock.getTitle())) {
            title = signatureBlock.getTitle();
        }

        unsignedNameView.setText(nameFull);
        signedNameView.setText(nameFull);
        unsignedTitleView.setText(title);
        signedTitleView.setText(title);
        unsignedCompanyView.setText(company);
        signedCompanyView.setText(company);

        // A URL here starts a load and shows the signed layout; the bitmap-or-URL step below
        // settles the final state.
        if (!TextUtils.isEmpty(signatureBlock.getSignatureImageUrl())) {
            setSignatureImage(signatureBlock.getSignatureImageUrl());
        }

        // The photo views are made visible only when the block requires a photo; otherwise they
        // keep the visibility the layout gave them.
        if (signatureBlock.isPhotoRequired()) {
            signedUserPhoto.setVisibility(View.VISIBLE);
            unsignedUserPhoto.setVisibility(View.VISIBLE);

            // A bitmap wins over the URL, and a null URL clears both photos.
            if (signatureBlock.getPhotoImageBitmap() != null) {
                setUserPhoto(signatureBlock.getPhotoImageBitmap());
            } else {
                setUserPhoto(signatureBlock.getPhotoImageUrl());
            }
        }

        // A bitmap wins over a URL. A null or empty URL shows the unsigned block.
        if (signatureBlock.getSignatureImageBitmap() != null) {
            setSignatureImage(signatureBlock.getSignatureImageBitmap());
        } else {
            setSignatureImage(signatureBlock.getSignatureImageUrl());
        }

        // Runs after every setText call because each toggle reads the text just set.
        toggleDefaultVisibility(unsignedNameView, unsignedNameDefaultView);
        toggleDefaultVisibility(unsignedTitleView, unsignedTitleDefaultView);
        toggleDefaultVisibility(unsignedCompanyView, unsignedCompanyDefaultView);
        toggleDefaultVisibility(signedNameView, signedNameDefaultView);
        toggleDefaultVisibility(signedTitleView, signedTitleDefaultView);
        toggleDefaultVisibility(signedCompanyView, signedCompanyDefaultView);

    }

    public final SignatureBlock getSignatureBlock() {
        return signatureBlock;
    }

    /**
     * For example, with hideDefaults false an empty name hides the name view and shows its
     * placeholder, and non-empty text reverses both; with hideDefaults true the placeholder stays
     * gone either way.
     */
    private void toggleDefaultVisibility(TextView valueView, TextView defaultView) {
        boolean hasValue = !TextUtils.isEmpty(valueView.getText());
        valueView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        defaultView.setVisibility(hideDefaults || hasValue ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty URL clears the image view and shows the unsigned layout; otherwise
     * DialogUtils loads the image into the view and the signed layout is shown.
     */
    private void setSignatureImage(String imageUrl) {
        // show the image from the URL passed in
        if (TextUtils.isEmpty(imageUrl)) {
            signatureImageView.setImageBitmap(null);
            showUnsigned();
        } else {
            DialogUtils.loadImage(context, signatureImageView, imageUrl);
            showSigned();
        }
    }

    /**
     * Null clears the image and returns to the unsigned layout; any other bitmap shows the signed
     * layout.
     */
    public final void setSignatureImage(Bitmap image) {
        // show the bitmap passed in
        signatureImageView.setImageBitmap(image);
        if (image == null) {
            showUnsigned();
        } else {
            showSigned();
        }
    }

    /**
     * Only null clears both photos; an empty string is still passed to each WidgetUserPhoto's URL
     * loader.
     */
    public final void setUserPhoto(String imageUrl) {
        if (imageUrl == null) {
            signedUserPhoto.setImageBitmap(null);
            unsignedUserPhoto.setImageBitmap(null);
        } else {
            signedUserPhoto.setImageUrl(imageUrl);
            unsignedUserPhoto.setImageUrl(imageUrl);
        }
    }

    public final void setUserPhoto(Bitmap image) {
        // show the bitmap passed in
        signedUserPhoto.setImageBitmap(image);
        unsignedUserPhoto.setImageBitmap(image);
    }

    /**
     * INVISIBLE rather than GONE means the hidden layout keeps taking up space.
     */
    public final void showUnsigned() {
        // show the unsigned signature block
        signedBlock.setVisibility(View.INVISIBLE);
        unsignedBlock.setVisibility(View.VISIBLE);
    }

    private void showSigned() {
        // show the signed signature block
        signedBlock.setVisibility(View.VISIBLE);
        unsignedBlock.setVisibility(View.INVISIBLE);
    }

}
