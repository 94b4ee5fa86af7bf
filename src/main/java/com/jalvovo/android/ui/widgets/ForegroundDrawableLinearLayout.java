package com.jalvovo.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvovo.android.R;

/**
 * LinearLayout that draws a foreground drawable over its children and keeps it in step with the
 * view's state and size.
 */
public class ForegroundDrawableLinearLayout extends LinearLayout {

    /**
     * The drawable that will be displayed
     */
    private Drawable foreground;

    /**
     * Constructor
     */
    public ForegroundDrawableLinearLayout(Context context) {
        super(context);
    }

    /**
     * Constructor
     */
    public ForegroundDrawableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs, 0);
    }

    /**
     * Constructor
     */
    public ForegroundDrawableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs, defStyle);
    }

    /**
     * Apply the specified attributes to our view instance
     *
     * @param context      The Context
     * @param attrs        The AttributeSet
     * @param defStyleAttr The default Style for the View
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Read CustomView attributes from layout tag
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundDrawableLinearLayout, defStyleAttr, 0);
        Drawable d = a.getDrawable(R.styleable.ForegroundDrawableLinearLayout_foregroundDrawable);

        // If we failed to find a drawable, then fall back on the general selector
        if (d == null) {
            // Without an attribute value, the general selector is always used, so the foreground
            // is never left null here.
            d = context.getResources().getDrawable(R.drawable.general_selector);
        }

        setForeground(d);
        // The TypedArray must be recycled after reading; the drawable was already taken out, so
        // this order is fine.
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (foreground != null) {
            // Keeps pressed and focused states of the foreground in step with the layout.
            foreground.setState(getDrawableState());
        }

        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the foreground's own invalidations and animations redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (foreground != null) {
            // The foreground covers the whole view. Without this it keeps zero bounds and draws
            // nothing.
            foreground.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children is what puts the foreground on top of them.
        super.dispatchDraw(canvas);

        if (foreground != null) {
            foreground.draw(canvas);
        }
    }

    @Override
    public void setForeground(Drawable foreground) {
        // Setting the same drawable again does nothing.
        if (this.foreground != foreground) {
            if (this.foreground != null) {
                // Detaches the old drawable so it no longer invalidates or schedules on this view.
                this.foreground.setCallback(null);
                unscheduleDrawable(this.foreground);
            }

            this.foreground = foreground;

            if (foreground != null) {
                // Becoming the callback lets animated or stateful drawables redraw this view.
                foreground.setCallback(this);
                if (foreground.isStateful()) {
                    foreground.setState(getDrawableState());
                }
            }

            invalidate();
        }
    }
}
