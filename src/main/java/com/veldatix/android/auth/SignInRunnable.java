/*
 * Opens the Google sign-in screen for an activity. GoogleSigninBridge posts it to the UI thread
 * and receives the outcome in its activity-result listener under RC_SIGN_IN.
 */
package com.veldatix.android.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

class SignInRunnable implements Runnable {
    final GoogleSigninBridge bridge;
    final Activity activity;

    SignInRunnable(GoogleSigninBridge bridge, Activity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    /**
     * Builds the options and client, then opens the sign-in screen.
     */
    public void run() {

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asks for the email on top of the default sign-in, because TokenFetchRunnable later needs
        // it to name the Account.
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();

        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(activity.getBaseContext());
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        GoogleApiClient googleApiClient = clientBuilder.build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);

        // The result comes back to GoogleSigninBridge's listener, which matches this request code.
        activity.startActivityForResult(signInIntent, GoogleSigninBridge.RC_SIGN_IN);
    }
}
