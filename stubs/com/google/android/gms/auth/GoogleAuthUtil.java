// Stand-in for Play services' GoogleAuthUtil: issues a token for an account and scope with no
// server; the token only names both and is no credential. Without a connected network it fails.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;

public final class GoogleAuthUtil {
  public static String getToken(Context context, Account account, String scope)
      throws IOException, GoogleAuthException {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("getToken blocks and must not run on the main thread");
    }
    NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    if (network == null || !network.isConnected()) {
      throw new IOException("NetworkError");
    }
    if (!scope.startsWith("oauth2:")) {
      throw new GoogleAuthException("Unknown scope type: " + scope);
    }
    return "stand-in-token:" + account.name + ":" + scope;
  }
}
