/*
 * Shows a splash screen for one agreement template. onCreate parses the template from the
 * fragment's arguments as JSON. onCreateView then fills the title, summary and icon from it and
 * colors the continue text with it. A tap on continue opens AgreementEditFragment in an
 * ActivityShell intent that carries the same template. putTemplate serializes a template under the
 * same key that onCreate reads.
 */
package com.jalvovo.android.agreement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.model.Template;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;

public class AgreementSplashFragment extends BaseSignatureFragment {
    private static final String TEMPLATE_EXTRA = "a6dbe";
    ImageView iconView;
    TextView continueView;
    TextView summaryView;
    Template template;
    TextView titleView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String serialized = this.getArguments().getString(TEMPLATE_EXTRA);
        // Parsed here because onCreate runs before onCreateView, which reads template when binding
        // the views.
        this.template = GsonHolder.gson.fromJson(serialized, Template.class);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Keeps this fragment instance, and so the parsed template, across activity recreation,
        // where onCreate is not called again.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        android.app.ActionBar actionBar = this.getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_agreement_editor_splash_screen, viewGroup, false);
        this.titleView = view.findViewById(R.id.title);
        this.iconView = view.findViewById(R.id.icon);
        this.summaryView = view.findViewById(R.id.summary);
        this.continueView = view.findViewById(R.id.continue_text);
        this.titleView.setText(this.template.getAgreement_title());
        this.summaryView.setText(this.template.getSummary());
        DialogUtils.loadImage(this.getActivity(), this.iconView, this.template.getIconImageUrl());
        // Color.parseColor throws IllegalArgumentException for a color string it can't recognize,
        // so the template's primary color must be in a form it accepts.
        this.continueView.setTextColor(Color.parseColor(this.template.getPrimaryColor()));
        this.continueView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                Intent intent = ActivityShell.newIntent(AgreementSplashFragment.this.getActivity(), AgreementEditFragment.class);
                AgreementEditFragment.putTemplateExtra(intent, AgreementSplashFragment.this.template);
                AgreementSplashFragment.this.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The inverse of onCreate's parsing: writes the template as a Gson JSON string into the
     * intent's extras.
     */
    public static final void putTemplate(Intent intent, Template template) {
        String serialized = GsonHolder.gson.toJson(template);
        intent.putExtra(TEMPLATE_EXTRA, serialized);
    }
}
