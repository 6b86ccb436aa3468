// Stand-in for the splash screen plug-in: the JS side hides a splash that is not drawn here.
package org.devio.rn.splashscreen;

import android.app.Activity;

public class SplashScreen {
  public static void show(Activity activity) {
  }
}
