// Stand-in for Google's sign-in screen: signs in with the device's first Google account, granting
// the scopes asked for, or reports the sign-in cancelled when there is none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
    setResult(accounts.length > 0 ? RESULT_OK : RESULT_CANCELED, accounts.length > 0
        ? signedIn(getIntent(), accounts[0].name) : failed(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    finish();
  }

  /** The result for that sign-in intent, signed in as that email. */
  public static Intent signedIn(Intent request, String email) {
    return new Intent().putExtra("email", email).putStringArrayListExtra("scopes", request.getStringArrayListExtra("scopes"));
  }

  public static Intent failed(int statusCode) {
    return new Intent().putExtra("status", statusCode);
  }
}
