package com.veldatix.android;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdEventListener implements OnInitializationCompleteListener {
  final MainActivity activity;

  AdEventListener(MainActivity theActivity) {
    activity = theActivity;
  }

  @Override
  public void onInitializationComplete(InitializationStatus event) {
  }
}
