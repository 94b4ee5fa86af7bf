/*
 * Handles email and password sign-in. The login listener checks the inputs in order and, if no
 * login is running, chains three shake API calls: create a session, exchange its code for an
 * access token stored in SessionManager, then fetch the user. On success the user is stored, and a
 * referral associate number is saved to default shared preferences for LearnMoreFragment.
 * ActivityMain then replaces the whole task. Listeners are attached in initViews, which uses views
 * bound in onCreateView.
 */
package com.jalvovo.android.agreement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.jalvovo.android.ActivityMain;
import com.jalvovo.android.AppConstants;
import com.jalvovo.android.R;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.core.analytics.AnalyticsTracker;
import com.jalvovo.android.model.ShakeRequestUser;
import com.jalvovo.android.services.ShakeApiService;

import java.net.HttpURLConnection;

import retrofit2.adapter.rxjava.HttpException;

public class LoginFragment extends BaseSignatureFragment {
    /**
     * Opens the reset dialog through the fragment manager under this fragment's TAG.
     */
    private View.OnClickListener forgotPasswordListener = view -> ResetPasswordDialog.newInstance().show(this.getFragmentManager(), TAG);
    private View.OnClickListener loginListener = new View.OnClickListener(){

        @Override
        public final void onClick(View view) {
            String email = LoginFragment.this.emailField.getText().toString();
            String password = LoginFragment.this.passwordField.getText().toString();
            // Checks run in order. Each failure shows one toast, focuses the field at fault and
            // returns, so only the first problem is reported.
            if (TextUtils.isEmpty(email)) {
                DialogUtils.showToast(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.email_prompt));
                LoginFragment.this.emailField.requestFocus();
                return;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                DialogUtils.showToast(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.email_valid_prompt));
                LoginFragment.this.emailField.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                DialogUtils.showToast(LoginFragment.this.getActivity(), LoginFragment.this.getActivity().getString(R.string.please_enter_your_password));
                LoginFragment.this.passwordField.requestFocus();
                return;
            }
            // The minimum length is seven: a six-character password is rejected here and a
            // seven-character one passes.
            if (password.length() < 7) {
                DialogUtils.showToast(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.password_length_feedback));
                LoginFragment.this.passwordField.requestFocus();
                return;
            }
            // Prevents a second login chain while one is running; a tap in the meantime is
            // ignored, and doOnTerminate clears the flag.
            if (!LoginFragment.this.inProgress) {
                LoginFragment.this.inProgress = true;
                LoginFragment.this.showProgress();
                ShakeApiService shakeApiService = ApiFactory.shakeApi();
                ShakeRequestUser shakeRequestUser = new ShakeRequestUser(LoginFragment.this.emailField.getText().toString(), LoginFragment.this.passwordField.getText().toString(), AppConstants.CLIENT_ID, AppConstants.REDIRECT_URI);
                shakeApiService.newSession(shakeRequestUser).flatMap(authenticationCode -> shakeApiService.newAuthExchange(authenticationCode.getCode(), AppConstants.REDIRECT_URI, AppConstants.CLIENT_ID)).flatMap(authenticationExchange -> {
                    // The token is stored before fetchEntity is requested, so it is in place ahead
                    // of the user fetch.
                    SessionManager.getInstance().setAuthToken(authenticationExchange.getAccess_token());
                    return shakeApiService.fetchEntity();
                }).compose(ApiFactory.schedulerTransformer()).doOnTerminate(() -> {
                    LoginFragment.this.inProgress = false;
                    LoginFragment.this.hideProgress();
                }).subscribe(user -> {
                    AnalyticsTracker.trackLogin(user, false);
                    SessionManager.getInstance().setUser(user);
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LoginFragment.this.getActivity());
                    // Only a non-empty referral number overwrites the stored one; an empty or null
                    // value leaves any earlier entry as it is.
                    if (!TextUtils.isEmpty(user.getReferralAssociateNumber())) {
                        sharedPreferences.edit().putString("associate_number", user.getReferralAssociateNumber()).apply();
                    }
                    Intent intent = new Intent(LoginFragment.this.getActivity(), ActivityMain.class);
                    // These flags clear the existing task, so ActivityMain becomes its only
                    // activity and Back doesn't return to sign-in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginFragment.this.startActivity(intent);
                    LoginFragment.this.getActivity().finish();
                }, throwable -> {
                    // HTTP 401 from any of the three calls is shown as wrong credentials; every
                    // other failure, including network errors, goes to reportError.
                    if (throwable instanceof HttpException && ((HttpException)throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        DialogUtils.showToast(LoginFragment.this.getActivity(), LoginFragment.this.getString(R.string.incorrect_login_credentials));
                    } else {
                        DialogUtils.reportError(LoginFragment.this, throwable);
                    }
                });
            }
        }
    };
    static final String TAG = LoginFragment.class.getSimpleName();
    EditText emailField;
    boolean inProgress;
    private Button loginButton;
    EditText passwordField;
    private TextView forgotPasswordView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates through a clone of the inflater bound to Theme_Holo, so this layout uses that
        // theme whatever the activity's theme is.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this.getActivity(), android.R.style.Theme_Holo);
        View view = layoutInflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_login, viewGroup, false);
        this.emailField = view.findViewById(R.id.email);
        this.passwordField = view.findViewById(R.id.password);
        this.loginButton = view.findViewById(R.id.login);
        this.forgotPasswordView = view.findViewById(R.id.forgotPassword);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        android.app.ActionBar actionBar = this.getActivity().getActionBar();
        // Without an action bar, the title and up button are skipped.
        if (actionBar != null) {
            actionBar.setTitle(this.getString(R.string.sign_in).toUpperCase());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void initViews() {
        String savedEmail = DialogUtils.getSavedEmail(this.getActivity());
        this.emailField.setText(savedEmail);
        // Listeners are attached here rather than in onCreateView, so emailField, loginButton and
        // forgotPasswordView must already be bound when initViews runs.
        this.loginButton.setOnClickListener(this.loginListener);
        this.forgotPasswordView.setOnClickListener(this.forgotPasswordListener);
    }
}
