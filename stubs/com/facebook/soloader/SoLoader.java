// Stand-in for SoLoader: React Native's native libraries are not on this JVM, so nothing loads.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
  }
}
