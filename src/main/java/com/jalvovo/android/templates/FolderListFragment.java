/*
 * Shows the template folders from the API and keeps them in the shared DataCache under one key, so
 * only the first load in a process fetches them. A tap serializes the chosen folder to JSON and
 * opens TemplateListFragment in an ActivityShell with that text as an extra.
 */
package com.jalvovo.android.templates;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.adapter.FolderListAdapter;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.signing.ui.BaseListFragment;
import com.jalvovo.android.storage.cache.CacheManager;

import java.util.List;

/**
 * The template folders; tapping one lists its templates.
 */
public class FolderListFragment extends BaseListFragment {
    private static final String FOLDERS_CACHE_KEY = "folders";

    @Override
    public void bindViews() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadData() {
        // A hit skips the network entirely, so the list stays as first loaded until the cache is
        // cleared; the unchecked cast assumes the entry under this key is the list stored below.
        List<Folder> cached = (List<Folder>) CacheManager.getInstance().dataCache.get(FOLDERS_CACHE_KEY);
        if (cached != null) {
            showFolders(cached);
            return;
        }
        // The response is cached before it is shown, so a later loadData reuses it; on error
        // DialogUtils reports it and nothing is cached.
        ApiFactory.shakeApi().listFolders()
                .compose(ApiFactory.schedulerTransformer())
                .subscribe(folders -> {
                    CacheManager.getInstance().dataCache.put(FOLDERS_CACHE_KEY, folders);
                    showFolders(folders);
                }, error -> DialogUtils.reportError(this, error));
    }

    private void showFolders(List<Folder> folders) {
        // The reply can arrive after the fragment is detached; with no activity there is nothing
        // to build the adapter with, though the folders are already cached.
        if (getActivity() != null) {
            setListAdapter(new FolderListAdapter(folders, getActivity()));
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent = ActivityShell.newIntent(getActivity(), TemplateListFragment.class);
        // The folder travels as JSON text in the intent, and TemplateListFragment parses it back
        // with the same Gson instance.
        intent.putExtra(TemplateListFragment.FOLDER_EXTRA, GsonHolder.gson.toJson(listView.getItemAtPosition(position)));
        startActivity(intent);
    }
}
