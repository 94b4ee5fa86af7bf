/*
 * Edits one signature block in a dialog: it rebuilds the block from JSON plus separate image
 * bytes, and on save hands it back, with its index, to the target fragment through
 * SignatureDialogListener. Photo capture goes through the camera app. takePhoto puts the output
 * path in a static field, onActivityResult decodes that file into photo, and retakePhoto clears
 * every photo source. save() checks the names and the email, merges the signature and photo into
 * the block, and only then checks the photo requirement. The dialog is dismissed only when every
 * check passes.
 */
package com.jalvovo.android.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvovo.android.R;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.ui.widgets.SigningBlockInputView;
import com.jalvovo.android.ui.widgets.WidgetSignaturePad;
import com.jalvovo.android.ui.widgets.WidgetUserPhoto;

import java.io.File;

/**
 * Signs one signature block: names, email, title and company, the signature pad, and a photo when
 * the block requires one and is signed. Save hands the block back to the target fragment.
 */
public class SignatureDialogFragment extends DialogFragment {

    /**
     * The target fragment must implement this, since save() casts getTargetFragment() to it.
     */
    public interface SignatureDialogListener {
        void onSignatureBlockChanged(SignatureBlock block, int index);
    }

    /**
     * Request code onActivityResult matches to recognise the camera's result.
     */
    static final int REQUEST_PHOTO = 1929;
    private static final String BLOCK_EXTRA = "block";
    private static final String INDEX_EXTRA = "index";
    private static final String SIGNATURE_EXTRA = "signature";
    private static final String PHOTO_EXTRA = "photo";

    /**
     * The file the camera is writing the photo to, while it runs.
     */
    static String pendingPhotoPath;

    /**
     * Rebuilt from the arguments in each onCreateDialog, then changed in place by save() and
     * retakePhoto.
     */
    SignatureBlock block;
    /**
     * The block's position, passed back unchanged so the listener knows which block was edited.
     */
    int index;
    SigningBlockInputView inputView;
    WidgetUserPhoto photoView;
    View photoOverlay;
    View retakeView;
    /**
     * The photo decoded from the last camera result; it is null until one is taken and again after
     * a retake, and save() writes it to the block only when it is non-null.
     */
    Bitmap photo;
    AlertDialog dialog;

    public static SignatureDialogFragment newInstance(SignatureBlock block, int index, byte[] signatureImage,
                                                      byte[] photoImage) {
        SignatureDialogFragment fragment = new SignatureDialogFragment();
        Bundle bundle = new Bundle();
        // The images are transient in the block's JSON, so they travel beside it.
        bundle.putString(BLOCK_EXTRA, GsonHolder.gson.toJson(block));
        bundle.putInt(INDEX_EXTRA, index);
        bundle.putByteArray(SIGNATURE_EXTRA, signatureImage);
        bundle.putByteArray(PHOTO_EXTRA, photoImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // JSON brings the block back without its images, so they are restored from the byte
        // arrays; a null array leaves that image unset.
        block = GsonHolder.gson.fromJson(getArguments().getString(BLOCK_EXTRA), SignatureBlock.class);
        block.setSignatureImage(getArguments().getByteArray(SIGNATURE_EXTRA));
        block.setPhotoImage(getArguments().getByteArray(PHOTO_EXTRA));
        index = getArguments().getInt(INDEX_EXTRA);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_signature_dialog, null);
        inputView = new SigningBlockInputView(getActivity());
        ((ViewGroup) view.findViewById(R.id.signature_input_container)).addView(inputView);
        inputView.setInputValues(block);

        photoView = view.findViewById(R.id.signature_photo);
        photoOverlay = view.findViewById(R.id.signature_photo_overlay);
        retakeView = view.findViewById(R.id.signature_photo_retake);
        // The photo section shows only when the block requires a photo.
        view.findViewById(R.id.signature_photo_section).setVisibility(block.isPhotoRequired() ? View.VISIBLE : View.GONE);
        // A photo counts as present when its bytes or a non-empty URL exist; when both exist, the
        // bytes are the ones shown.
        boolean hasPhoto = block.getPhotoImage() != null || !TextUtils.isEmpty(block.getPhotoImageUrl());
        if (block.getPhotoImage() != null) {
            photoView.setImageBitmap(block.getPhotoImageBitmap());
        } else if (hasPhoto) {
            photoView.setImageUrl(block.getPhotoImageUrl());
        }
        showPhotoTaken(hasPhoto);
        photoOverlay.setOnClickListener(TakePhotoClickListener.create(this));
        retakeView.setOnClickListener(RetakePhotoClickListener.create(this));

        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sign)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, ResetClickListener.getInstance())
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on the button itself, so the dialog stays open while the input fails its checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> save());
    }

    /**
     * Checks the names, then the email, then the photo, and stops at the first failure with a
     * toast while the dialog stays open. Example: a first name of only spaces trims to empty, so
     * the name toast shows before the email is checked.
     */
    void save() {
        String firstName = inputView.firstNameField.getText().toString().trim();
        String lastName = inputView.lastNameField.getText().toString().trim();
        String email = inputView.emailField.getText().toString().trim();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            DialogUtils.showToast(getActivity(), R.string.enter_first_and_last_name);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            DialogUtils.showToast(getActivity(), R.string.valid_email);
            return;
        }
        WidgetSignaturePad pad = inputView.getSignaturePad();
        // A newly drawn signature wins; otherwise the existing one is used only while the pad
        // still shows it, else signature stays null.
        Bitmap signature = pad.getNewSignatureImage();
        if (signature == null && pad.isShowingExistingSignature()) {
            signature = pad.getExistingSignatureImageBitmap();
        }

        // These setters run before the photo check, so a save stopped there has already written
        // the typed details into block.
        block.setFirstName(firstName);
        block.setLastName(lastName);
        block.setEmail(email);
        block.setTitle(inputView.titleField.getText().toString().trim());
        block.setCompany(inputView.companyField.getText().toString().trim());
        // Without a signature only the signer's details are kept; one shown from its URL keeps it.
        if (signature != null) {
            block.setSignatureImageBitmap(signature);
        }
        if (photo != null) {
            block.setPhotoImageBitmap(photo);
        }
        // Checked after the photo merge, so a newly taken photo can meet the requirement.
        if (!block.isUserPhotoReadyForUpload()) {
            DialogUtils.showToast(getActivity(), R.string.photo_required);
            return;
        }
        // The listener receives this same block instance, marked as changed.
        block.setIsDirty(true);

        ((SignatureDialogListener) getTargetFragment()).onSignatureBlockChanged(block, index);
        // The dialog closes only here, after the listener has the block.
        dialog.dismiss();
    }

    /**
     * Shows either the take-photo overlay or the retake control, never both.
     */
    private void showPhotoTaken(boolean taken) {
        photoOverlay.setVisibility(taken ? View.GONE : View.VISIBLE);
        retakeView.setVisibility(taken ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the photo with the camera into a file of the app's.
     */
    static void takePhoto(SignatureDialogFragment fragment) {
        // The timestamp gives each capture its own file name in the app's external files
        // directory.
        File file = new File(fragment.getActivity().getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        // Static, so a new fragment instance that receives the camera result can still read the
        // path.
        pendingPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, REQUEST_PHOTO);
    }

    /**
     * Drops the photo taken, so another can be taken.
     */
    static void retakePhoto(SignatureDialogFragment fragment) {
        // Clears all three photo sources (decoded bitmap, bytes and URL), so save() sees no photo
        // until a new one is taken.
        fragment.photo = null;
        fragment.block.setPhotoImage(null);
        fragment.block.setPhotoImageUrl(null);
        fragment.photoView.setImageBitmap(null);
        fragment.showPhotoTaken(false);
    }

    /**
     * Forgets a photo that is still being taken.
     */
    static void reset() {
        pendingPhotoPath = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing path leaves the current photo state as it was.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && pendingPhotoPath != null) {
            ImageView imageView = photoView.findViewById(R.id.iv_user_photo);
            // Decodes the file at a size sampled for the photo's image view; a null result keeps
            // the take-photo overlay showing.
            photo = DialogUtils.decodeSampledBitmap(pendingPhotoPath, imageView);
            // Cleared once used, so a later result with the same request code changes nothing.
            pendingPhotoPath = null;
            photoView.setImageBitmap(photo);
            showPhotoTaken(photo != null);
        }
    }
}
