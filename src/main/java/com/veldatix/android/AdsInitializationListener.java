/*
 * Receives the ads SDK's initialization-complete callback for the MainActivity it is built with,
 * keeping that activity in a final field.
 */
package com.veldatix.android;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitializationListener implements OnInitializationCompleteListener {
  final MainActivity activity;

  AdsInitializationListener(MainActivity theActivity) {
    activity = theActivity;
  }

  @Override
  public void onInitializationComplete(InitializationStatus status) {
  }
}
