package com.jalvovo.android.agreement;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch to the given gesture detector; its return value
 * decides whether the touch is consumed.
 */
final class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    private GestureTouchListener(final GestureDetector detector) {
        this.detector = detector;
    }

    public static View.OnTouchListener create(final GestureDetector detector) {
        return new GestureTouchListener(detector);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
