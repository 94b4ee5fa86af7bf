/*
 * Contract for a progress display: setState takes ProgressState codes (SHOW = 1 or HIDE = 2), and
 * hide takes the display down.
 */
package com.jalvovo.android.signing.ui;

public interface ProgressView {
    /**
     * States of Progress Dimmer View
     */
    public final static class ProgressState {
        public static final int SHOW = 1;
        public static final int HIDE = 2;

        protected ProgressState() {
            // no subclasses
        }
    }

    void setState(int... states);

    void hide();
}
