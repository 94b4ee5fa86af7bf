/*
 * Rebuilds the folder from the JSON string in its arguments, titles the screen with the folder's
 * name and hands the folder to a TemplateAdapter, which calls back onTemplateSelected. The
 * selected template is put into an intent that opens AgreementSplashFragment.
 */
package com.jalvovo.android.templates;

import android.content.Intent;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.adapter.TemplateAdapter;
import com.jalvovo.android.agreement.AgreementSplashFragment;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.model.Template;
import com.jalvovo.android.signing.ui.BaseListFragment;

/**
 * The templates of one folder, given as its arguments; tapping one opens its splash.
 */
public class TemplateListFragment extends BaseListFragment implements TemplateAdapter.OnTemplateClickListener {
    static final String FOLDER_EXTRA = "folder";

    @Override
    public void bindViews() {
    }

    @Override
    public void loadData() {
        TemplateAdapter adapter = new TemplateAdapter(getActivity(), this);
        // The arguments must carry the folder JSON under FOLDER_EXTRA, as FolderListFragment sets
        // it; without it there is no folder to name the screen by.
        adapter.folder = GsonHolder.gson.fromJson(getArguments().getString(FOLDER_EXTRA), Folder.class);
        getActivity().setTitle(adapter.folder.getName());
        setListAdapter(adapter);
    }

    @Override
    public void onTemplateSelected(Template template) {
        Intent intent = ActivityShell.newIntent(getActivity(), AgreementSplashFragment.class);
        AgreementSplashFragment.putTemplate(intent, template);
        startActivity(intent);
    }
}
