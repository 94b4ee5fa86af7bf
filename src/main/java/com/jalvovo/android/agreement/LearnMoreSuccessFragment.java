/*
 * Confirmation screen shown after a lead is submitted. Its home button starts ActivityMain with a
 * plain intent.
 */
package com.jalvovo.android.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.R;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;

public class LearnMoreSuccessFragment extends BaseSignatureFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_learn_more_success, viewGroup, false);
        view.findViewById(R.id.button_home).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // No flags are added, so the activities beneath stay on the stack under the new
                // ActivityMain.
                Intent intent = new Intent(LearnMoreSuccessFragment.this.getActivity(), ActivityMain.class);
                LearnMoreSuccessFragment.this.startActivity(intent);
            }
        });
        return view;
    }
}
