/*
 * Signature pad that either lets the user draw on a gesture overlay or shows a saved signature
 * image in its place. Two flags track the state: hasDrawn turns true on the first finger move, and
 * usingExistingSignature turns true when a saved URL or bitmap is set, which also hides the
 * drawing surface. SigningBlockInputView's clear link resets these fields directly and calls
 * enableDrawing to return to drawing. getNewSignatureImage reads the overlay's drawing cache, so
 * it depends on enableDrawing having turned that cache on.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;

public class WidgetSignaturePad extends RelativeLayout {

    private Context context;
    private final String tag = this.getClass().getSimpleName();

    GestureOverlayView signaturePadView;
    ImageView savedSignatureImage;
    View parentLayout;

    public boolean hasDrawn;
    boolean usingExistingSignature;
    Bitmap existingSignatureBitmap;

    public WidgetSignaturePad(Context context) {
        super(context);
        init(context);
    }

    public WidgetSignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetSignaturePad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {

        LayoutInflater.from(context).inflate(R.layout.widget_signature_pad, this);

        this.context = context;

        signaturePadView = findViewById(R.id.gesture_signaturepad);
        savedSignatureImage = findViewById(R.id.image_saved_signature);
        parentLayout = findViewById(R.id.parent_layout);

        signaturePadView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE counts as drawing, so a tap with no movement leaves hasDrawn
                // false.
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // new signature being drawn, goodbye old ones
                    hasDrawn = true;
                    usingExistingSignature = false;

                    savedSignatureImage.setVisibility(View.INVISIBLE);
                    parentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Returning true marks every touch event on the overlay as handled by this
                // listener.
                return true;
            }
        });

        // A new pad starts ready for drawing, with the overlay visible and its drawing cache on.
        enableDrawing();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus) {
            // user is just selecting the Signature Pad, we don't want the keyboard
            DialogUtils.hideKeyboard(signaturePadView);
        }
    }

    public void setPenSize(float size) {
        signaturePadView.setGestureStrokeWidth(size);
    }

    public void setExistingSignatureUrl(String url) {
        // ignore an empty URL
        if(TextUtils.isEmpty(url)) {
            return;
        }

        // Sets the flag even before the image has loaded; drawing is disabled until the pad is
        // cleared, and a drawing made before no longer counts.
        hasDrawn = false;
        usingExistingSignature = true;

        // existingSignatureBitmap keeps its old value, so getExistingSignatureImageBitmap returns
        // only a bitmap set through setExistingSignatureBitmap.
        DialogUtils.loadImage(context, savedSignatureImage, url);
        savedSignatureImage.setVisibility(View.VISIBLE);
        parentLayout.setBackgroundResource(R.color.white);

        disableDrawing();
    }

    public void setExistingSignatureBitmap(Bitmap bitmap) {
        // detect an empty Bitmap that we might have been passed
        if(bitmap == null) {
            return;
        }

        hasDrawn = false;
        usingExistingSignature = true;
        existingSignatureBitmap = bitmap;

        savedSignatureImage.setImageBitmap(bitmap);
        savedSignatureImage.setVisibility(View.VISIBLE);
        parentLayout.setBackgroundResource(R.color.white);

        disableDrawing();
    }

    public Bitmap getExistingSignatureImageBitmap() {
        return existingSignatureBitmap;
    }

    /**
     * True only while a saved signature is set and no move has happened since; after
     * setExistingSignatureUrl and then one drag, it becomes false.
     */
    public final boolean isShowingExistingSignature() {
        return !hasDrawn && usingExistingSignature;
    }

    public Bitmap getNewSignatureImage() {
        if(!hasDrawn) {
            return null; // if the user hasn't drawn anything, don't try returning that
        }
        // Builds a Bitmap from the overlay's drawing cache, which is on only after enableDrawing
        // has turned it on.
        return Bitmap.createBitmap(signaturePadView.getDrawingCache());
    }

    // we don't require the signature pad, just hide it when the user has selected another
    // signature
    private void disableDrawing() {
        signaturePadView.setDrawingCacheEnabled(false);
        signaturePadView.setVisibility(View.INVISIBLE);
    }

    public final void enableDrawing() {
        signaturePadView.setDrawingCacheEnabled(true);
        signaturePadView.setVisibility(View.VISIBLE);
    }

}
