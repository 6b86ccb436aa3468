// Stand-in for Google Sign-In's GoogleSignInApi: opens the stand-in sign-in screen and reads its
// result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
  public Intent getSignInIntent(GoogleApiClient client) {
    return new Intent(client.getContext(), SignInActivity.class)
        .putStringArrayListExtra("scopes", client.getOptions(Auth.GOOGLE_SIGN_IN_API).scopes);
  }

  /** Null for no data; a result without an account has failed. */
  public GoogleSignInResult getSignInResultFromIntent(Intent data) {
    if (data == null) {
      return null;
    }
    String email = data.getStringExtra("email");
    return email == null
        ? new GoogleSignInResult(null, new Status(data.getIntExtra("status", GoogleSignInStatusCodes.SIGN_IN_FAILED)))
        : new GoogleSignInResult(new GoogleSignInAccount(email, data.getStringArrayListExtra("scopes")),
            new Status(GoogleSignInStatusCodes.SUCCESS));
  }
}
