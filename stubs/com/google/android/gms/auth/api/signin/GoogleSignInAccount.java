// Stand-in for Google Sign-In's GoogleSignInAccount: the email and the granted scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInAccount {
  private final String email;
  private final List<String> scopes;

  GoogleSignInAccount(String email, List<String> scopes) {
    this.email = email;
    this.scopes = scopes;
  }

  /**
   * Unlike Google Sign-In, returns the email even without requestEmail.
   */
  public String getEmail() {
    return email;
  }

  public Set<Scope> getGrantedScopes() {
    Set<Scope> granted = new LinkedHashSet<>();
    for (String scope : scopes) {
      granted.add(new Scope(scope));
    }
    return granted;
  }
}
