/*
 * Exposes Google sign-in to JavaScript as the module GoogleSigninBridge. signIn posts a
 * SignInRunnable to the UI thread, which opens the sign-in screen with RC_SIGN_IN. The result
 * returns through the listener registered in the constructor and goes to handleSignInResult. A
 * successful result moves on to TokenFetchRunnable, which emits didSignInForUser, and failures
 * from either step reach JS as didSignInForUserErr through signinErr.
 */
package com.veldatix.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class GoogleSigninBridge extends ReactContextBaseJavaModule {

    /**
     * The request code that SignInRunnable opens the sign-in screen with.
     */
    final static int RC_SIGN_IN  = 9001;

    private final static String MODULE_NAME = "GoogleSigninBridge";

    GoogleSigninBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registered once per module instance, so every activity result in this context passes
        // through this listener.
        reactContext.addActivityEventListener(new ActivityResultListener());
    }

    private class ActivityResultListener extends BaseActivityEventListener {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Results for other request codes are ignored here.
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {

        Activity activity = getCurrentActivity();

        // With no current activity, the result is dropped and no event reaches JS.
        if(activity == null) {
            return;
        }

        if (result != null && result.isSuccess()) {
            // The token fetch runs off the UI thread on AsyncTask's executor, because
            // GoogleAuthUtil.getToken blocks.
            AsyncTask.execute(new TokenFetchRunnable(this, result));
        }
        else {

            // These defaults apply to a null result. A non-null failure replaces them with its
            // status code and the string that GoogleSignInStatusCodes gives for that code.
            int code = -1;
            String error = "GoogleSignInResult is NULL";

            if(result != null) {
                code  = result.getStatus().getStatusCode();
                error = GoogleSignInStatusCodes.getStatusCodeString(code);
            }

            signinErr(code, error);
        }
    }

    /**
     * Shared error path that emits a map with the keys code and error; TokenFetchRunnable also
     * calls it.
     */
    void signinErr(int code, String error) {
        WritableMap userProps = Arguments.createMap();
        userProps.putInt("code", code);
        userProps.putString("error", error);

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didSignInForUserErr", userProps);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void signIn() {

        Activity activity = getCurrentActivity();

        if(activity == null) {
            return;
        }

        activity.runOnUiThread(new SignInRunnable(this, activity));
    }
}
