/*
 * Shows a call-to-action screen with two buttons: one opens the membership form screen, and the
 * other opens a checkout address, tagged with a stored associate number when there is one. The
 * fragment is its own CheckoutCallback and is reached through the AssociateCheckout built in
 * onCreate, which must run before any click. openUrl picks a browser package that supports Custom
 * Tabs and caches it in IntentResolver.customTabsPackage. When no package is found it falls back
 * to a plain view intent and searches again on the next call.
 */
package com.jalvovo.android.purchase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvovo.android.ActivityShell;
import com.jalvovo.android.R;
import com.jalvovo.android.agreement.LearnMoreFragment;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;
import com.jalvovo.android.signing.ui.IntentResolver;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseSignatureFragment implements CheckoutCallback {

    private Button learnMoreButton;
    private Button becomeMemberButton;
    AssociateCheckout checkout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The button listeners in onCreateView dereference checkout, so it has to exist before the
        // view is clicked.
        checkout = new AssociateCheckout(this, PreferenceManager.getDefaultSharedPreferences(getActivity()));
    }

    @Override
    public final void openUrl(String url) {
        String pkg;
        Context context = getActivity();
        // Pick a browser package that supports Custom Tabs: the default browser first, then Chrome variants.
        if (IntentResolver.customTabsPackage == null) {
            final PackageManager packageManager = context.getPackageManager();
            // A generic http probe intent finds both the default browser and every app able to
            // open web pages.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
            // The default browser's package, or null when no single default handler resolves.
            pkg = resolveActivity != null ? resolveActivity.activityInfo.packageName : null;
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            List<String> candidates = new ArrayList<>();
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                final Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
                // Only browsers exposing the Custom Tabs service become candidates.
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    candidates.add(resolveInfo.activityInfo.packageName);
                }
            }
            if (candidates.isEmpty()) {
                IntentResolver.customTabsPackage = null;
            } else if (candidates.size() == 1) {
                IntentResolver.customTabsPackage = candidates.get(0);
            } else if (TextUtils.isEmpty(pkg) || IntentResolver.canResolve(context, intent) || !candidates.contains(pkg)) {
                if (candidates.contains("com.android.chrome")) {
                    IntentResolver.customTabsPackage = "com.android.chrome";
                } else if (candidates.contains("com.chrome.beta")) {
                    IntentResolver.customTabsPackage = "com.chrome.beta";
                } else if (candidates.contains("com.chrome.dev")) {
                    IntentResolver.customTabsPackage = "com.chrome.dev";
                } else if (candidates.contains("com.google.android.apps.chrome")) {
                    IntentResolver.customTabsPackage = "com.google.android.apps.chrome";
                }
            } else {
                IntentResolver.customTabsPackage = pkg;
            }
        }
        // Read back from the cache, so later calls skip the package scan once a browser has been
        // found.
        pkg = IntentResolver.customTabsPackage;
        FragmentActivity activity = getActivity();
        // With no Custom Tabs browser, a plain VIEW intent with FLAG_ACTIVITY_NEW_TASK lets the
        // system choose a handler.
        if (pkg == null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        android.support.customtabs.CustomTabsIntent customTabsIntent = new android.support.customtabs.CustomTabsIntent.Builder()
                .setToolbarColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .enableUrlBarHiding()
                .setSecondaryToolbarColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .build();
        // Pinning the package makes the chosen browser serve the tab instead of any default.
        customTabsIntent.intent.setPackage(pkg);
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    @Override
    public final void openMembershipForm() {
        startActivity(ActivityShell.newIntent(getActivity(), LearnMoreFragment.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_to_action, viewGroup, false);
        this.learnMoreButton = view.findViewById(R.id.learn_more);
        this.becomeMemberButton = view.findViewById(R.id.become_a_member);
        this.learnMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                checkout.callback.openMembershipForm();
            }
        });
        this.becomeMemberButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Null when no associate number has been stored under "associate_number".
                String associateNumber = checkout.preferences.getString("associate_number", null);
                // With associate number "A12" this appends
                // "&utm_medium=Associate%20A12&associate=A12"; the doubled %% in the format yields
                // a literal %, keeping %20 intact. Without a number it appends
                // "&utm_medium=Organic".
                checkout.callback.openUrl(associateNumber != null ? String.format("%1$s&utm_medium=Associate%%20%2$s&associate=%2$s", "https://checkout.shop.example?source=Mobile&utm_source=Forms%20Mobile&utm_campaign=Forms%20Mobile%20Purchase%20Path", associateNumber) : String.format("%s&utm_medium=Organic", "https://checkout.shop.example?source=Mobile&utm_source=Forms%20Mobile&utm_campaign=Forms%20Mobile%20Purchase%20Path"));
            }
        });
        return view;
    }
}
