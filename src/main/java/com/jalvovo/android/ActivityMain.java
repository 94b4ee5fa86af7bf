/*
 * Decides at launch between the sign-in screen and the main screen, then builds a navigation
 * drawer whose rows each carry an action string and optional extras. A row click goes through
 * open(), which either logs out and hands off to sign-in, or instantiates the fragment class named
 * by the action, gives it the row's extras as arguments and swaps it into the content frame. The
 * action bar's home button shows or hides the drawer list, and open() hides it after every pick.
 * Only the session token read from SessionManager decides which path onCreate takes.
 */
package com.jalvovo.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvovo.android.adapter.DrawerAdapter;
import com.jalvovo.android.adapter.DrawerAdapter.DrawerItem;
import com.jalvovo.android.agreement.LoginFragment;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.manageagreements.AgreementsFragment;
import com.jalvovo.android.purchase.PurchaseFragment;
import com.jalvovo.android.templates.FolderListFragment;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * The launcher: the sign-in screen while signed out, else the agreements with a drawer that the
 * action bar's home button opens.
 */
public class ActivityMain extends FragmentActivity {
    /**
     * Marks the sign-out row; open() checks a row's action against it before treating the action
     * as a fragment class name.
     */
    static final String ACTION_SIGN_OUT = "sign_out";

    ListView drawerList;
    DrawerAdapter drawerAdapter;

    public static void showTemplates(Context context) {
        context.startActivity(ActivityShell.newIntent(context, FolderListFragment.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null token means no session: sign-in replaces this activity, and the layout and drawer
        // are never built.
        if (SessionManager.getInstance().data.authToken == null) {
            showSignIn();
            return;
        }
        setContentView(R.layout.activity_main);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        drawerAdapter = new DrawerAdapter(this);
        // Row order matters: indices 0 and 6 are headers with a null action, and index 1 is the
        // unfiltered agreement list opened by default below. Each filtered entry puts its status
        // value, such as draft, in its extras for AgreementsFragment; null means all statuses.
        drawerAdapter.items = Arrays.asList(
                new DrawerItem(null, getString(R.string.agreements), -1, null, null),
                entry(R.string.all_agreements, AgreementsFragment.class, null),
                entry(R.string.drafts, AgreementsFragment.class, "draft"),
                entry(R.string.pending, AgreementsFragment.class, "offered"),
                entry(R.string.completed, AgreementsFragment.class, "accepted"),
                entry(R.string.new_agreement, FolderListFragment.class, null),
                new DrawerItem(null, getString(R.string.account), -1, null, null),
                entry(R.string.membership, PurchaseFragment.class, null),
                new DrawerItem(getString(R.string.sign_out), null, -1, ACTION_SIGN_OUT, null));
        drawerList = findViewById(R.id.left_drawer);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open((DrawerItem) drawerAdapter.getItem(position));
            }
        });

        // Only on a fresh start; after recreation the fragment manager restores the last shown
        // fragment, which opening index 1 again would replace.
        if (savedInstanceState == null) {
            open((DrawerItem) drawerAdapter.getItem(1));
        }
    }

    /**
     * Builds a row whose action is the fragment's class name and whose extras hold the status
     * under the key status, even when it is null.
     */
    private DrawerItem entry(int titleId, Class<?> fragmentClass, String status) {
        Bundle extras = new Bundle();
        extras.putString("status", status);
        return new DrawerItem(getString(titleId), null, -1, fragmentClass.getName(), extras);
    }

    /**
     * Runs a drawer row: the sign-out action logs out and shows sign-in, and any other action is
     * taken as a fragment class name.
     */
    void open(DrawerItem item) {
        // Header rows open nothing.
        if (item.action == null) {
            return;
        }
        // The drawer is hidden before either branch runs, so a failed logout also leaves it
        // hidden.
        drawerList.setVisibility(View.GONE);
        if (ACTION_SIGN_OUT.equals(item.action)) {
            try {
                DialogUtils.logout();
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                DialogUtils.reportError(this, e);
                // On a failed logout the error is reported and the activity stays open, signed in.
                return;
            }
            showSignIn();
            return;
        }
        Fragment fragment;
        try {
            // A name that cannot be instantiated is rethrown unchecked and ends the activity
            // instead of being reported.
            fragment = DialogUtils.newInstance(item.action);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // The row's extras, with its status filter, become the fragment's arguments; replace drops
        // whatever fragment the frame held.
        fragment.setArguments(item.extras);
        setTitle(item.title);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    private void showSignIn() {
        startActivity(ActivityShell.newIntent(this, LoginFragment.class));
        // finish() removes this activity, so back from the sign-in screen does not return to it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer list instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawerList.setVisibility(drawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
