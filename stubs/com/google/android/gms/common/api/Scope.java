// Stand-in for Play services' Scope: an OAuth scope, whose string is its name.
package com.google.android.gms.common.api;

public final class Scope {
  private final String scope;

  public Scope(String scope) {
    this.scope = scope;
  }

  @Override
  public String toString() {
    return scope;
  }
}
