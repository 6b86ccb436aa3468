// Stand-in for Google Sign-In's GoogleSignInOptions: the scopes that the sign-in asks for.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Arrays;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN =
      new GoogleSignInOptions(new ArrayList<>(Arrays.asList("profile")));

  final ArrayList<String> scopes;

  GoogleSignInOptions(ArrayList<String> scopes) {
    this.scopes = scopes;
  }

  public static final class Builder {
    private final ArrayList<String> scopes;

    public Builder(GoogleSignInOptions options) {
      scopes = new ArrayList<>(options.scopes);
    }

    public Builder requestEmail() {
      // Each call adds email again; Google Sign-In keeps requested scopes as a set.
      scopes.add("email");
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(scopes);
    }
  }
}
