/*
 * Small photo widget that inflates a layout with one ImageView and shows either a bitmap or an
 * image URL in it. SigningBlockReadonlyView uses one for the signed layout and one for the
 * unsigned layout.
 */
package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;

public class WidgetUserPhoto extends LinearLayout {

    private Context context;

    private ImageView photoView;

    public WidgetUserPhoto(Context context) {
        super(context);
        init(context);
    }

    public WidgetUserPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetUserPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_user_photo, this);

        this.context = context;

        photoView = findViewById(R.id.iv_user_photo);
    }

    public void setImageUrl(String url) {
        // The URL goes to DialogUtils.loadImage unchanged, with the stored Context; nothing here
        // checks it for null or empty.
        DialogUtils.loadImage(context, photoView, url);
    }

    public void setImageBitmap(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }

}
