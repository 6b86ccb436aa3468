// Stand-in for Google Sign-In's GoogleSignInStatusCodes.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
  public static final int SUCCESS = 0;
  public static final int SIGN_IN_FAILED = 12500;
  public static final int SIGN_IN_CANCELLED = 12501;

  /**
   * Play services names more codes, SUCCESS included.
   */
  public static String getStatusCodeString(int code) {
    return code == SIGN_IN_CANCELLED ? "SIGN_IN_CANCELLED" : code == SIGN_IN_FAILED ? "SIGN_IN_FAILED" : "status " + code;
  }
}
