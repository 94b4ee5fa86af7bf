package com.jalvovo.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;

/**
 * Hosts one fragment, named by newIntent; the intent's extras become the fragment's arguments.
 */
public class ActivityShell extends FragmentActivity {
    private static final String FRAGMENT_EXTRA = "fragment_class";

    /**
     * Only the class name travels in the intent. The fragment is built from it by
     * DialogUtils.newInstance.
     */
    public static Intent newIntent(Context context, Class<?> fragmentClass) {
        Intent intent = new Intent(context, ActivityShell.class);
        intent.putExtra(FRAGMENT_EXTRA, fragmentClass.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                fragment = DialogUtils.newInstance(getIntent().getStringExtra(FRAGMENT_EXTRA));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            // All intent extras become the fragment's arguments, the class name extra included.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; onBackPressed() returning true means it did.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Only a BaseSignatureFragment gets the first chance at back. Every other fragment falls
        // through to the default behaviour.
        if (!(fragment instanceof BaseSignatureFragment) || !((BaseSignatureFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
