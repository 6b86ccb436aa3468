/*
 * Turns a successful sign-in result into an OAuth access token on a background thread and emits it
 * to JS as didSignInForUser under the key token. GoogleSigninBridge starts it with
 * AsyncTask.execute, and token errors go out through the bridge's signinErr.
 */
package com.veldatix.android.auth;

import android.accounts.Account;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;

class TokenFetchRunnable implements Runnable {

    final GoogleSigninBridge bridge;
    final GoogleSignInResult signInResult;

    TokenFetchRunnable(GoogleSigninBridge bridge, GoogleSignInResult signInResult) {
        this.bridge = bridge;
        this.signInResult = signInResult;
    }

    public void run() {
        try {
            GoogleSignInAccount acct = signInResult.getSignInAccount();

            // Builds the scope string that GoogleAuthUtil expects: the oauth2: prefix, then each
            // granted scope followed by a space.
            StringBuilder scopesBuilder = new StringBuilder("oauth2:");

            if(acct == null) {
                // A result without an account ends the run without emitting any event.
                return;
            }

            for (Scope scope : acct.getGrantedScopes()) {
                scopesBuilder.append(scope.toString()).append(' ');
            }

            // Identifies the Google account by the email that SignInRunnable requested.
            Account account = new Account(acct.getEmail(), "com.google");
            String scopes = scopesBuilder.toString();

            // For scopes a and b the builder holds "oauth2:a b " with a trailing space, which trim
            // removes; with no scopes the request is just oauth2:.
            String accessToken = GoogleAuthUtil.getToken(
                    bridge.getReactApplicationContext(),
                    account,
                    scopes.trim());

            WritableMap userProps = Arguments.createMap();
            userProps.putString("token", accessToken);

            bridge.getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("didSignInForUser", userProps);

        } catch (IOException | GoogleAuthException e) {
            // Token failures reach JS as didSignInForUserErr with code -1.
            e.printStackTrace();
            bridge.signinErr(-1, e.getMessage());
        }
    }
}
