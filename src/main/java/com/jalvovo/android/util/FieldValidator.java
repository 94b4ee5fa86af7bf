/*
 * Debounces edits to a TextView and also provides static regex checks for form fields. As a
 * TextWatcher it reacts only in afterTextChanged: it reads the view's current text and restarts a
 * Timer, so onValueChanged receives the text once typing pauses. Subclasses override
 * onValueChanged, which does nothing in this class. The static isValid methods share no state with
 * the watcher, and each one matches the whole input against one precompiled pattern.
 */
package com.jalvovo.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class FieldValidator implements TextWatcher {

    private final TextView textView;
    /**
     * Replaced on every edit. It holds the single pending callback, if there is one.
     */
    private Timer timer;
    /**
     * Quiet period before onValueChanged fires. Each edit restarts it.
     */
    private final static Long DEBOUNCE_MS = 800L;
    /**
     * The first character must be a word character; later ones may also be whitespace, dots or
     * hyphens. So "a-b c" passes and "-b" fails.
     */
    private final static Pattern NAME_PATTERN = Pattern.compile("^[\\w][\\w\\s.-]*$");
    private final static Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+$");
    /**
     * Accepts an optional one-digit country code with an optional plus sign, then 3-3-4 digits.
     * Spaces, dots, hyphens or parentheses may separate the groups, and an optional x extension
     * may follow, as in "+1 (555) 123-4567 x89".
     */
    private final static Pattern PHONE_PATTERN = Pattern.compile("^(?:\\+?(\\d{1}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?$");
    /**
     * Accepts either five digits or a letter-digit-letter, optional space, digit-letter-digit code
     * whose first letter comes from a restricted set, as in "12345" or "K1A 0B1".
     */
    private final static Pattern POSTAL_PATTERN = Pattern.compile("(^\\d{5}$)|(^[ABCEGHJKLMNPRSTVXY]{1}\\d{1}[A-Z]{1} ?\\d{1}[A-Z]{1}\\d{1}$)");
    /**
     * Allows zero to nine digits, so an empty string passes.
     */
    private final static Pattern ZIP_PATTERN = Pattern.compile("^\\d{0,9}$");
    /**
     * An associate number is one or more digits.
     */
    private final static Pattern ASSOCIATE_NUMBER_PATTERN = Pattern.compile("^\\d+$");

    /**
     * Leaves textView null. This instance must not be registered as a watcher, because
     * afterTextChanged would fail on the first edit.
     */
    public FieldValidator() {
        this.textView = null;
    }

    /**
     * Runs on the Timer's background thread, not the UI thread, so an override must post to the
     * main thread before touching views.
     */
    public void onValueChanged(String text) {

    }

    public FieldValidator(TextView textView) {
        this.textView = textView;
    }


    @Override
    public void afterTextChanged(Editable editable) {

        // The text is captured at edit time, so the delayed callback gets this snapshot.
        final String text = textView.getText().toString();
        if (timer != null) {
            // Cancelling drops the previous pending callback and ends its Timer thread. With edits
            // 300 ms apart, only the last edit's callback runs, 800 ms after that edit.
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public final void run() {

                        FieldValidator.this.onValueChanged(text);
                    }
                },
                DEBOUNCE_MS
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // do nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // do nothing.
    }

    public static Boolean isValidName(String value) {

        return NAME_PATTERN.matcher(value).matches();
    }

    public static Boolean isValidPhone(String value) {

        return PHONE_PATTERN.matcher(value).matches();
    }

    public static Boolean isValidEmail(String value) {

        return EMAIL_PATTERN.matcher(value).matches();
    }

    public static Boolean isValidPostalCode(String value) {

        return POSTAL_PATTERN.matcher(value).matches();
    }

    public static Boolean isValidZip(String value) {

        return ZIP_PATTERN.matcher(value).matches();
    }

    public static Boolean isValidAssociateNumber(String value) {

        return ASSOCIATE_NUMBER_PATTERN.matcher(value).matches();
    }
}
