package com.veldatix.android.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.a.a_2;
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
     * Builds the options and client, then opens the sign-in screen. Request code 9001 must match
     * RC_SIGN_IN in GoogleSigninBridge.
     */
    public void run() {

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.f);
        builder.b();
        GoogleSignInOptions gso = builder.a();

        GoogleApiClient.Builder builder2 = new GoogleApiClient.Builder(activity.getBaseContext());
        builder2.addApi(a_2.g, gso);
        GoogleApiClient mGoogleApiClient = builder2.a();
        Intent signInIntent = a_2.j.b(mGoogleApiClient);

        activity.startActivityForResult(signInIntent, 9001);
    }
}
