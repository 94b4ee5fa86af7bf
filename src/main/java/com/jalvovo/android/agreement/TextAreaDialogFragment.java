/*
 * Dialog with one text field prefilled with a value; pressing Ok sends the title and the edited
 * text back to the target fragment as an activity result, while Cancel closes it without sending
 * anything.
 */
package com.jalvovo.android.agreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvovo.android.R;

public final class TextAreaDialogFragment extends android.support.v4.app.DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Both are static, so every instance shares them and the latest newInstance call wins; they
     * are not put into the fragment arguments.
     */
    private static String title;
    private static String value;

    private EditText textField;

    public static TextAreaDialogFragment newInstance(final String title, final String value) {
        final TextAreaDialogFragment fragment = new TextAreaDialogFragment();

        TextAreaDialogFragment.title = title;
        TextAreaDialogFragment.value = value;

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_textarea_dialog, null);
        this.textField = view.findViewById(R.id.value);
        this.textField.setText(value);

        return new android.app.AlertDialog.Builder(this.getActivity())
                .setTitle("Description")
                .setView(view)
                .setPositiveButton("Ok", this)
                .setNegativeButton("Cancel", null)
                .create();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent();
        // The receiver gets the extras under "name" and "value" and recognises the result by
        // request code 1928.
        intent.putExtra("name", title);
        intent.putExtra("value", this.textField.getText().toString());

        // The caller must set a target fragment before Ok is pressed; the result is handed to it
        // directly, not routed through the activity.
        this.getTargetFragment().onActivityResult(1928, Activity.RESULT_OK, intent);
    }
}
